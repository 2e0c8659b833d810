import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Text helpers shared by the game's screens.
 */
public class GameUtil {

    /**
     * Splits a text in two lines: the first is the longest start of the text, cut at a space,
     * whose width in the font of g is at most maxLength pixels; the second is the rest, or "" when
     * the whole text fits.
     */
    static String[] wrapText(Graphics g, String text, int maxLength) {
        FontMetrics fm = g.getFontMetrics();
        if (fm.stringWidth(text) <= maxLength)
            return new String[] {text, ""};
        int cut = text.lastIndexOf(' ');
        while (cut > 0 && fm.stringWidth(text.substring(0, cut)) > maxLength)
            cut = text.lastIndexOf(' ', cut - 1);
        cut = Math.max(cut, 0);
        return new String[] {text.substring(0, cut), text.substring(cut)};
    } /* wrapText() */

} /* GameUtil */
