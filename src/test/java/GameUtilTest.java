/*
 * Checks wrapText against a limit equal to the width of "Click to play" on an offscreen image.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class GameUtilTest {

    @Test
    void wrapTextSplitsAtASpaceOnlyWhenTheTextDoesNotFit() {
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        int width = g.getFontMetrics().stringWidth("Click to play");
        // The cut falls at the last space, whose prefix exactly fits, so the rest keeps its
        // leading space.
        assertArrayEquals(new String[] {"Click to play", " again"},
                          GameUtil.wrapText(g, "Click to play again", width));
        assertArrayEquals(new String[] {"Click to play", ""},
                          GameUtil.wrapText(g, "Click to play", width));
    }
}
