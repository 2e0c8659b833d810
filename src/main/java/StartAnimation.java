import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This class implements a letter intro animation for the game.
 */
public class StartAnimation extends Canvas implements Runnable {

    /**
     * color of the dashed rectangles
     */
    static final Color PF_ROTATION = new Color (30, 30, 30);

    /** the offscreen image for performing double buffering */
    Image offImage;

    /** the offscreen image's Graphics object */
    Graphics offGraphics;

    /**
     * image containing the left part of the final image
     */
    private Image leftImage;

    /**
     * image containing the right part of the final image
     */
    private Image rightImage;

    /**
     * left part image's Graphics object
     */
    private Graphics leftGraphics;

    /**
     * right part image's Graphics object
     */
    private Graphics rightGraphics;


    /**
     * Array holding the letter images before they are positioned in the
     * left and right images.
     */
    private Image[] letters;

    /**
     * image of the r
     */
    private Image r;

    /**
     * image of the o
     */
    private Image o;

    /**
     * image of the t
     */
    private Image t;

    /**
     * image of the a
     */
    private Image a;

    /**
     * image of the i
     */
    private Image i;

    /**
     * image of the n
     */
    private Image n;

    /**
     * position of o in leftImage. Position 0 is left pixel; Position 1 is top
     * pixel.
     */
    private int[] leftO = {6, 6};

    /**
     * position of i in leftImage. Position 0 is left pixel; Position 1 is top
     * pixel.
     */
    private int[] leftI = {50, 6};

    /**
     * position of r in leftImage. Position 0 is left pixel; Position 1 is top
     * pixel.
     */
    private int[] leftR = {6, 50};

    /**
     * position of t in leftImage. Position 0 is left pixel; Position 1 is top
     * pixel.
     */
    private int[] leftT = {50, 50};

    /**
     * position of a in rightImage. Position 0 is left pixel; Position 1 is
     * top pixel.
     */
    private int[] rightA = {6, 6};

    /**
     * position of n in rightImage. Position 0 is left pixel; Position 1 is
     * top pixel.
     */
    private int[] rightN = {50, 6};

    /**
     * position of t in rightImage. Position 0 is left pixel; Position 1 is
     * top pixel.
     */
    private int[] rightT = {6, 50};

    /**
     * position of o in rightImage. Position 0 is left pixel; Position 1 is
     * top pixel.
     */
    private int[] rightO = {50, 50};

    /** size of letters; change size if letters.gif image is altered */
    private int size = 24;

    /**
     * size of the display area
     */
    private Dimension displaySize;

    /**
     * the width in pixels of the background (displayImage)
     */
    private int displayWidth;

    /**
     * the height in pixels of the background (displayImage)
     */
    private int displayHeight;

    /**
     * the delay between stages
     */
    private int delay;

    /**
     * the delay after finishing the animation; refers to refreshing the image
     * on screen and putting the final image on display instead of the
     * background.
     */
    private int pause;

    /**
     * the color that is to be used as the background color
     */
    Color background;

    /**
     * the number in stages used in the animation
     */
    private int stages = 4;

    /**
     * pointer to the current stage
     */
    private int currStage;

    /**
     * the pixel step taken for each stage in the animation
     */
    private int step = 11;

    /**
     * the sideways pixel step taken during the first and last stage of the
     * animation
     */
    private int sideStep = 8;

    /**
     * the thread that runs the animation
     */
    private volatile Thread runner;

    /**
     * Creates a new motion animation using the given letter images and
     * using the given delay
     *
     * @param letters the letter images used in the animation
     * @param displayWidth the width in pixels of the background (displayImage)
     * @param displayHeight the height in pixels of the background (displayImage)
     * @param delay the delay between stages
     * @param pause the delay after finishing the animation; refers to refreshing the image
     * on screen and putting the final image on display instead of the
     * background.
     * @param background the color that is to be used as the background color
     */
    public StartAnimation(Image[] letters, int displayWidth, int displayHeight,
                          int delay, int pause, Color background) {
        this.letters = letters;
        // letters must hold at least six images in the order r, o, t, a, i, n.
        r = letters[0];
        o = letters[1];
        t = letters[2];
        a = letters[3];
        i = letters[4];
        n = letters[5];
        displaySize = new Dimension(displayWidth, displayHeight);
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.delay = delay;
        this.pause = pause;
        this.background = background;
        // Also sets the canvas background, so any clear done by AWT uses the same color.
        this.setBackground(background);
    } /* StartAnimation() */

    /**
     * initializes the animation; creates the offscreen images
     */
    private synchronized void initialize() {
        offImage = createImage(displayWidth, displayHeight);
        offGraphics = offImage.getGraphics();

        // 80 pixels leave room for letters at 6 and 50 drawn 24 wide (50 + 24 = 74).
        leftImage = createImage(80, 80);
        leftGraphics = leftImage.getGraphics();

        leftGraphics.setColor(background);
        leftGraphics.fillRect(0, 0, 80, 80);

        rightImage = createImage(80, 80);
        rightGraphics = rightImage.getGraphics();

        rightGraphics.setColor(background);
        rightGraphics.fillRect(0, 0, 80, 80);

        offGraphics.setColor(background);
        offGraphics.fillRect(0, 0, displayWidth, displayHeight);
        offGraphics.setColor(PF_ROTATION);

        // draw the components in their starting locations before showing
        // them to user
        drawDashedRect(leftGraphics, 12, 12);
        drawDashedRect(rightGraphics, 12, 12);

        // Letters are drawn at size 24, twice their 12-pixel source.
        leftGraphics.drawImage(o, leftO[0], leftO[1], size, size, this);
        leftGraphics.drawImage(i, leftI[0], leftI[1], size, size, this);
        leftGraphics.drawImage(r, leftR[0], leftR[1], size, size, this);
        leftGraphics.drawImage(t, leftT[0], leftT[1], size, size, this);

        rightGraphics.drawImage(a, rightA[0], rightA[1], size, size, this);
        rightGraphics.drawImage(n, rightN[0], rightN[1], size, size, this);
        rightGraphics.drawImage(t, rightT[0], rightT[1], size, size, this);
        rightGraphics.drawImage(o, rightO[0], rightO[1], size, size, this);

        // Each 80 by 80 half is stretched to 80 by 86 when copied. At x = 13 and x = 99 the halves
        // leave a 13-pixel margin on both sides of a 192-wide display.
        offGraphics.drawImage(leftImage, 13, 23, 80, 86, this);
        offGraphics.drawImage(rightImage, 99, 23, 80, 86, this);
    } /* StartAnimation.initialize() */

    /**
     * draws a dashed relatangle at the given x,y coords
     * @param g the graphics to be used
     * @param x rectangle start x coord
     * @param y rectangle start y coord
     */
    private void drawDashedRect(Graphics g, int x, int y) {
        g.setColor(PF_ROTATION);
        int tempX = x;
        int tempY = y;

        // draw dashs
        for (int dash = 0; dash < 9; dash++) {
            tempX += 2;
            g.fillRect(tempX, tempY, 4, 2);
            g.fillRect(tempX, tempY + 54, 4, 2);
            tempX += 4;
        }
        tempX = x;

        for (int dash = 0; dash < 9; dash++) {
            tempY += 2;
            g.fillRect(tempX, tempY, 2, 4);
            g.fillRect(tempX + 54, tempY , 2, 4);
            tempY += 4;
        }
    } /* StartAnimation.drawDashedRect() */

    /**
     * Starts the animation; start drawing to the offscreen image
     */
    public void run() {
        runner = Thread.currentThread();
        try {
            initialize();
            animate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } /* StartAnimation.run() */

    /**
     * Waits for the thread that runs the animation to end.
     */
    public void join() {
        try {
            if (runner != null)
                runner.join();
        } catch (InterruptedException e) {
            ;
        }
    } /* StartAnimation.join() */

    /**
     * Animation method.
     * <p>
     * Use a series of delays to perform the animation
     */
    private void animate() {
        try {
            Graphics g = getGraphics();
            paint(g);
            g.dispose();
            // Stage 0 and stage stages-1 add the sideways moves. If stages changes, step must
            // change with it so that step*stages stays 44.
            while (currStage < stages) {
                // initial delay
                Thread.sleep(delay);

                if (currStage == 0) {
                    advance(true, false);
                } else if (currStage == (stages - 1)) {
                    advance(false, true);
                } else {
                    advance(false, false);
                }
                g = getGraphics();
                paint(g);
                g.dispose();
                currStage++;
            }

            // delay before drawing on top of background
            Thread.sleep(pause);
        } catch (InterruptedException e) {
            // Restore the interrupt flag so the owner of the thread can still see it; the
            // animation just stops.
            Thread.currentThread().interrupt();
        }
    } /* StartAnimation.animate() */

    /**
     * Moves the letters one step further; during the first step they also
     * move sideways, during the last step they move back.
     * @param first true during first step of animation
     * @param last true during last step of animation
     */
    private void advance(boolean first, boolean last) {
        // Each of the 4 stages moves every letter 11 pixels, 44 in all, the distance between
        // positions 6 and 50. Each letter therefore lands on its clockwise neighbour's place: o
        // goes from (6,6) to (50,6), i to (50,50), t to (6,50) and r to (6,6).
        leftO[0] += step;
        leftI[1] += step;
        leftR[1] -= step;
        leftT[0] -= step;
        // The first stage pushes each letter 8 pixels outward and the last stage pulls it back, so
        // the net sideways move is zero. o passes (17,-2), (28,-2) and (39,-2), clipped 2 pixels
        // at the top, and lands on (50,6).
        if (first) {
            leftO[1] -= sideStep;
            leftI[0] += sideStep;
            leftR[0] -= sideStep;
            leftT[1] += sideStep;
        } /* if */
        if (last) {
            leftO[1] += sideStep;
            leftI[0] -= sideStep;
            leftR[0] += sideStep;
            leftT[1] -= sideStep;
        } /* if */

        // Right half: a n / t o becomes t a / o n. With the left half now r o / t i, the rows read
        // "ro ta" and "ti on".
        rightA[0] += step;
        rightN[1] += step;
        rightT[1] -= step;
        rightO[0] -= step;
        if (first) {
            rightA[1] -= sideStep;
            rightN[0] += sideStep;
            rightT[0] -= sideStep;
            rightO[1] += sideStep;
        } /* if */
        if (last) {
            rightA[1] += sideStep;
            rightN[0] -= sideStep;
            rightT[0] += sideStep;
            rightO[1] -= sideStep;
        } /* if */

        offGraphics.setColor(background);
        offGraphics.fillRect(0, 0, displayWidth, displayHeight);
        offGraphics.setColor(PF_ROTATION);

        leftGraphics.setColor(background);
        leftGraphics.fillRect(0, 0, 80, 80);
        rightGraphics.setColor(background);
        rightGraphics.fillRect(0, 0, 80, 80);

        drawDashedRect(leftGraphics, 12, 12);
        drawDashedRect(rightGraphics, 12, 12);

        // The bgcolor form fills transparent letter pixels with the background, so a letter hides
        // the dashed outline beneath it.
        leftGraphics.drawImage(o, leftO[0], leftO[1], size, size, background, this);
        leftGraphics.drawImage(i, leftI[0], leftI[1], size, size, background, this);
        leftGraphics.drawImage(r, leftR[0], leftR[1], size, size, background, this);
        leftGraphics.drawImage(t, leftT[0], leftT[1], size, size, background, this);

        rightGraphics.drawImage(a, rightA[0], rightA[1], size, size, background, this);
        rightGraphics.drawImage(n, rightN[0], rightN[1], size, size, background, this);
        rightGraphics.drawImage(t, rightT[0], rightT[1], size, size, background, this);
        rightGraphics.drawImage(o, rightO[0], rightO[1], size, size, background, this);

        offGraphics.setColor(background);
        offGraphics.fillRect(0, 0, displayWidth, displayHeight);
        offGraphics.drawImage(leftImage, 13, 23, 80, 86, this);
        offGraphics.drawImage(rightImage, 99, 23, 80, 86, this);
    } /* StartAnimation.advance() */

    public synchronized void update(Graphics g) {
        // update can run before run() has set things up, so the offscreen images are created here
        // in that case. Both are synchronized, so update never sees a half-made set of images.
        if (offImage == null) {
            initialize();
        } /* if */
        g.drawImage(offImage, 0, 0, this);
    } /* StartAnimation.update() */

    public void paint(Graphics g) {
        // paint and update both only copy the offscreen image, so the canvas is never cleared
        // first.
        update(g);
    } /* StartAnimation.paint() */
} /* StartAnimation */
