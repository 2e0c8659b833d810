import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * This class shows the level selection: the level text with the current level, and the select
 * level text below it. Keys and clicks are left to the applet.
 */
public class GameLevel extends Canvas {

    /** the highest level */
    private int maxLevel;

    /** the current level, from 1 to maxLevel */
    private int level = 1;

    /** text shown before the level */
    private String levelText;

    /** text telling how to select a level */
    private String selectLevelText;

    /** maximum width in pixels of a line of the select level text */
    private int textMaxLength;

    /**
     * Creates the level selection.
     *
     * @param maxLevel the highest level
     * @param foreground the text color
     * @param background the background color
     * @param levelText text shown before the level
     * @param selectLevelText text telling how to select a level
     * @param textMaxLength maximum width in pixels of a line of the select level text
     */
    public GameLevel(int maxLevel, Color foreground, Color background, String levelText,
                     String selectLevelText, int textMaxLength) {
        this.maxLevel = maxLevel;
        this.levelText = levelText;
        this.selectLevelText = selectLevelText;
        this.textMaxLength = textMaxLength;
        setForeground(foreground);
        setBackground(background);
        // the font of the game over screen
        setFont(new Font("Helvetica", Font.BOLD, 12));
    } /* GameLevel() */

    /** raises the level, up to the highest */
    public void increaseLevel() {
        if (level < maxLevel)
            level++;
        repaint();
    } /* increaseLevel() */

    /** lowers the level, down to 1 */
    public void decreaseLevel() {
        if (level > 1)
            level--;
        repaint();
    } /* decreaseLevel() */

    /** returns the current level */
    public int getLevel() {
        return level;
    } /* getLevel() */

    /** draws the texts where the game over screen draws its own */
    public void paint(Graphics g) {
        g.drawString(levelText + " " + level, 12, 18);
        String textLine[] = GameUtil.wrapText(g, selectLevelText, textMaxLength);
        g.drawString(textLine[0], 12, 44+30);
        if (textLine[1].length() > 0)
            g.drawString(textLine[1].trim(), 12, 44+30 + (g.getFontMetrics().getHeight() + 4));
    } /* paint() */

} /* GameLevel */
