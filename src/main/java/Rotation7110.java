import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

/**
 * This applet plays a number reordering game.
 */

public class Rotation7110 extends Applet {

    /** game identifier string */
    static final String GAME_ID = "Rotation";

    /** game state: set level to start on */
    final static int SET_LEVEL = 0;

    /** game state: playing */
    static final int PLAY_GAME = 1;

    /** game state: game over, maybe not entered name */
    static final int GAME_OVER = 2;

    /** game state: game over, entered name */
    static final int GAME_OVER2 = 3;

    /** playfield x position */
    static final int PLAYFIELD_X = 0;

    /** playfield y position */
    static final int PLAYFIELD_Y = 0;

    /** playfield width */
    static final int PLAYFIELD_W = 192;

    /** playfield height */
    static final int PLAYFIELD_H = 130;

    /** constant indicating a direction (up) */
    static final int NORTH = 1;

    /** constant indicating a direction (right) */
    static final int EAST = 2;

    /** constant indicating a direction (down) */
    static final int SOUTH = 3;

    /** constant indicating a direction (left) */
    static final int WEST = 4;


    /** constant indicating a rotation direction: clockwise */
    static final int CLOCKWISE = 1;

    /** constant indicating a rotation direction: anticlockwise */
    static final int ANTICLOCKWISE = 2;

    /** level selection user interface */
    GameLevel levelUI;

    /** rotation playfield */
    RotationPlayfield playfield;

    /** thread for the animations and timers */
    Thread gameThread;

    /** image containing the background image */
    Image bkImg;

    /** animation for the start screen */
    StartAnimation sa;

    /** thread for running the StartAnimation object */
    Thread animationThread;

    /** the current game state */
    int state;

    /** image containing the game pieces */
    Image pieces;

    /**
     * image of a game piece with 1 in it
     */
    public static Image N_01;

    /**
     * image of a game piece with 2 in it
     */
    public static Image N_02;

    /**
     * image of a game piece with 3 in it
     */
    public static Image N_03;

    /**
     * image of a game piece with 4 in it
     */
    public static Image N_04;

    /**
     * image of a game piece with 5 in it
     */
    public static Image N_05;

    /**
     * image of a game piece with 6 in it
     */
    public static Image N_06;

    /**
     * image of a game piece with 7 in it
     */
    public static Image N_07;

    /**
     * image of a game piece with 8 in it
     */
    public static Image N_08;

    /**
     * image of a game piece with 9 in it
     */
    public static Image N_09;

    /**
     * image of a game piece with 10 in it
     */
    public static Image N_10;

    /**
     * image of a game piece with 11 in it
     */
    public static Image N_11;

    /**
     * image of a game piece with 12 in it
     */
    public static Image N_12;

    /**
     * image of a game piece with 13 in it
     */
    public static Image N_13;

    /**
     * image of a game piece with 14 in it
     */
    public static Image N_14;

    /**
     * image of a game piece with 15 in it
     */
    public static Image N_15;

    /**
     * image of a game piece with 16 in it
     */
    public static Image N_16;

    /**
     * image of a game piece with 17 in it
     */
    public static Image N_17;

    /**
     * image of a game piece with 18 in it
     */
    public static Image N_18;

    /**
     * image of a game piece with 19 in it
     */
    public static Image N_19;

    /**
     * image of a game piece with 20 in it
     */
    public static Image N_20;

    /**
     * image of a game piece with 21 in it
     */
    public static Image N_21;

    /**
     * image of a game piece with 22 in it
     */
    public static Image N_22;

    /**
     * image of a game piece with 23 in it
     */
    public static Image N_23;

    /**
     * image of a game piece with 24 in it
     */
    public static Image N_24;

    /**
     * image of a game piece with 25 in it
     */
    public static Image N_25;

    /**
     * image of a game piece with 26 in it
     */
    public static Image N_26;

    /**
     * image of a game piece with 27 in it
     */
    public static Image N_27;

    /**
     * image of a game piece with 28 in it
     */
    public static Image N_28;

    /**
     * image of a game piece with 29 in it
     */
    public static Image N_29;

    /**
     * image of a game piece with 30 in it
     */
    public static Image N_30;

    /**
     * image of a game piece with 31 in it
     */
    public static Image N_31;

    /**
     * image of a game piece with 32 in it
     */
    public static Image N_32;

    /**
     * image of a game piece with 33 in it
     */
    public static Image N_33;

    /**
     * image of a game piece with 34 in it
     */
    public static Image N_34;

    /**
     * image of a game piece with 35 in it
     */
    public static Image N_35;

    /**
     * image of a game piece with 36 in it
     */
    public static Image N_36;

    /**
     * image of an empty piece
     */
    public static Image N_EMPTY;

    /**
     * image containing the letters used in the start animation
     */
    Image startAnimImage;

    /**
     * image used in start animation: r
     */
    public static Image letter_r;

    /**
     * image used in start animation: o
     */
    public static Image letter_o;

    /**
     * image used in start animation: t
     */
    public static Image letter_t;

    /**
     * image used in start animation: a
     */
    public static Image letter_a;

    /**
     * image used in start animation: i
     */
    public static Image letter_i;

    /**
     * image used in start animation: n
     */
    public static Image letter_n;

    /**
     * Letter images in the index order StartAnimation reads them: r, o, t, a, i, n.
     */
    Image[] startAnimImages;

    /**
     * image used for the ending animation
     */
    public static Image endAnim1, endAnim2, endAnim3, endAnim4, endAnim5;

    /**
     * image array used for the ending animation
     */
    static Image[] endAnimImages;

    /** applet configuration */
    private RotationConfig rotationConfig;

    // state specific required stuff
    /** current level */
    private int level;

    /** loads properties from a settings file and prepares the images */
    public void init() {
        // Without CONFIG_FILE every default of RotationConfig applies.
        String fn =  getParameter("CONFIG_FILE");
        if (fn != null)
            rotationConfig = new RotationConfig(fn);
        else {
            System.err.println("\nWarning!  Applet parameter CONFIG_FILE not specified.\nUsing default settings...\n");
            rotationConfig = new RotationConfig();
        }
        // The SRV_URL applet parameter overrides the file's SRV_URL; a malformed value leaves no
        // server URL at all.
        String srv_url = getParameter("SRV_URL");
        if (srv_url != null) {
            rotationConfig.setServerUrl(srv_url);
            System.err.println ("SRV_URL defined in the applet parameters.");
        }

        // load the letter images used for the start animation
        startAnimImage = getImage(getCodeBase(), "letters.gif");
        // wait untill image loads
        MediaTracker tracker = new MediaTracker(this);
	tracker.addImage(startAnimImage, 0);
        try {
            // Block until letters.gif has loaded or failed, so the pixel grabs below see the whole
            // image; a load error is only logged and init goes on.
            tracker.waitForID(0);
	}
	catch (Exception e) { e.printStackTrace();}
        if (tracker.isErrorID(0)){
            System.err.println("ERROR: An image required by the applet could not be loaded: " + "letters.gif");
  	}

        // clear drawing area to white
        bkImg = createImage (PLAYFIELD_W,PLAYFIELD_H);
        Graphics g = bkImg.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0,0,PLAYFIELD_W,PLAYFIELD_H);
        // Passing the all-white buffer through imageGrabToRGB turns every pixel into the
        // configured background color, so paint() fills the playfield with that color.
        bkImg = imageGrabToRGB(bkImg,0,0,PLAYFIELD_W,PLAYFIELD_H);

        // components are positioned manually
        setLayout(null);

        // get letter images for start animation
        letter_r = imageGrabToRGB(startAnimImage,0,0,12,12);
        letter_o = imageGrabToRGB(startAnimImage,12,0,12,12);
        letter_t = imageGrabToRGB(startAnimImage,24,0,12,12);
        letter_a = imageGrabToRGB(startAnimImage,36,0,12,12);
        letter_i = imageGrabToRGB(startAnimImage,48,0,12,12);
        letter_n = imageGrabToRGB(startAnimImage,60,0,12,12);
        // StartAnimation takes these by index, so this order must stay r, o, t, a, i, n.
        startAnimImages = new Image[6];
        startAnimImages[0] = letter_r;
        startAnimImages[1] = letter_o;
        startAnimImages[2] = letter_t;
        startAnimImages[3] = letter_a;
        startAnimImages[4] = letter_i;
        startAnimImages[5] = letter_n;

        // start start animation
        sa = new StartAnimation(startAnimImages,PLAYFIELD_W,PLAYFIELD_H,200,1400, rotationConfig.getBackgroundColor());
        add(sa);

        validate();
        // With the null layout, reshape alone gives the animation its bounds.
        sa.reshape(PLAYFIELD_X,PLAYFIELD_Y,PLAYFIELD_W,PLAYFIELD_H);
        validate();

        // run StartAnimation
        animationThread = new Thread(sa);
        animationThread.start();

        show(true);
        validate();
        repaint();

        // get all images
        pieces = getImage(getCodeBase(), "pieces.gif");
        tracker = new MediaTracker(this);
	tracker.addImage(pieces, 0);
        try {
            // This wait runs while the start animation plays on its own thread.
            tracker.waitForAll();
	}
	catch (Exception e) { e.printStackTrace();}
        if (tracker.isErrorID(0)){
            System.err.println("ERROR: An image required by the applet could not be loaded: " + "pieces.gif");
  	}
        // The pieces form a grid of 12 columns of 7 by 5 pixels in rows at y = 25, 30 and 35. N_k
        // sits at x = 7*((k-1)%12), y = 25 + 5*((k-1)/12), so N_13 is at (0,30) and N_36 at
        // (77,35).
        N_01 = imageGrabToRGB (pieces, 0,25,7,5);
        N_02 = imageGrabToRGB (pieces, 7,25,7,5);
        N_03 = imageGrabToRGB (pieces, 14,25,7,5);
        N_04 = imageGrabToRGB (pieces, 21,25,7,5);
        N_05 = imageGrabToRGB (pieces, 28,25,7,5);
        N_06 = imageGrabToRGB (pieces, 35,25,7,5);
        N_07 = imageGrabToRGB (pieces, 42,25,7,5);
        N_08 = imageGrabToRGB (pieces, 49,25,7,5);
        N_09 = imageGrabToRGB (pieces, 56,25,7,5);
        N_10 = imageGrabToRGB (pieces, 63,25,7,5);
        N_11 = imageGrabToRGB (pieces, 70,25,7,5);
        N_12 = imageGrabToRGB (pieces, 77,25,7,5);
        N_13 = imageGrabToRGB (pieces, 0,30,7,5);
        N_14 = imageGrabToRGB (pieces, 7,30,7,5);
        N_15 = imageGrabToRGB (pieces, 14,30,7,5);
        N_16 = imageGrabToRGB (pieces, 21,30,7,5);
        N_17 = imageGrabToRGB (pieces, 28,30,7,5);
        N_18 = imageGrabToRGB (pieces, 35,30,7,5);
        N_19 = imageGrabToRGB (pieces, 42,30,7,5);
        N_20 = imageGrabToRGB (pieces, 49,30,7,5);
        N_21 = imageGrabToRGB (pieces, 56,30,7,5);
        N_22 = imageGrabToRGB (pieces, 63,30,7,5);
        N_23 = imageGrabToRGB (pieces, 70,30,7,5);
        N_24 = imageGrabToRGB (pieces, 77,30,7,5);
        N_25 = imageGrabToRGB (pieces, 0,35,7,5);
        N_26 = imageGrabToRGB (pieces, 7,35,7,5);
        N_27 = imageGrabToRGB (pieces, 14,35,7,5);
        N_28 = imageGrabToRGB (pieces, 21,35,7,5);
        N_29 = imageGrabToRGB (pieces, 28,35,7,5);
        N_30 = imageGrabToRGB (pieces, 35,35,7,5);
        N_31 = imageGrabToRGB (pieces, 42,35,7,5);
        N_32 = imageGrabToRGB (pieces, 49,35,7,5);
        N_33 = imageGrabToRGB (pieces, 56,35,7,5);
        N_34 = imageGrabToRGB (pieces, 63,35,7,5);
        N_35 = imageGrabToRGB (pieces, 70,35,7,5);
        N_36 = imageGrabToRGB (pieces, 77,35,7,5);

        // The five end frames are 22 by 25 pixels from the top strip; the first is cut at x = 87,
        // the others at 0, 22, 44 and 66.
        endAnim1 = imageGrabToRGB (pieces, 87,0,22,25);
        endAnim2 = imageGrabToRGB (pieces, 0,0,22,25);
        endAnim3 = imageGrabToRGB (pieces, 22,0,22,25);
        endAnim4 = imageGrabToRGB (pieces, 44,0,22,25);
        endAnim5 = imageGrabToRGB (pieces, 66,0,22,25);
        endAnimImages = new Image[6];
        // load a first one and keep on the same position for a while
        endAnimImages[0] = endAnim1;
        endAnimImages[1] = endAnim2;
        endAnimImages[2] = endAnim3;
        endAnimImages[3] = endAnim4;
        endAnimImages[4] = endAnim5;
        // Six entries for five frames: the sequence ends on the frame it started with.
        endAnimImages[5] = endAnim1;


        // initialize playfield(s)
        playfield = new RotationPlayfield(this, rotationConfig);
        levelUI = new GameLevel(7, RotationPlayfield.PF_ROTATION, rotationConfig.getBackgroundColor(),
                                rotationConfig.getLevelText(), rotationConfig.getSelectLevelText(),
                                rotationConfig.getTextMaxLength());

        // join the thread that runs the StartAnimation
        try {
            // Wait at most two seconds, then remove the animation even if it is still running. Its
            // sleeps alone take 4 stages * 200 ms + 1400 ms = 2200 ms, but the thread started
            // before pieces.gif was loaded, so that loading time counts toward it.
            animationThread.join(2000);
	}
	catch (InterruptedException e) { e.printStackTrace(); }
        remove(sa);
        add(levelUI);
        levelUI.reshape(PLAYFIELD_X,PLAYFIELD_Y,PLAYFIELD_W,PLAYFIELD_H);
        validate();
        repaint();
    } /* init() */

    /** empty start statement */
    public void start() {
        // Nothing starts here; the game begins from a click or key during level selection.
        ;
    }

    /** paints the background image */
    public void paint(Graphics g) {
        g.drawImage (bkImg, 0, 0, this);
    } /* paint() */

    /** painting func */
    public void update(Graphics g) {
        // AWT's default update clears the component to its background color before paint; calling
        // paint directly skips that clear.
        paint(g);
    } /* update() */

    /** handles mouse clicks */
    public boolean mouseUp(Event evt, int x, int y) {
        // Clicks in PLAY_GAME or GAME_OVER are consumed without effect.
        switch (state) {
            case SET_LEVEL:
                startGame();
                break;
            case GAME_OVER2:
                remove(playfield);
                add(levelUI);
                validate();
                state = SET_LEVEL;
                repaint();
                levelUI.requestFocus();
        } /* switch */
        return true;
    } /* mouseUp() */

    /** handles key presses */
    public boolean keyDown(Event evt, int key) {
        // Arrow and paging keys and the digits 1 to 4 and 6 to 9 go to the playfield. Because the
        // case breaks rather than returns, these keys also reach super.keyDown at the end.
        if (state == PLAY_GAME) {
            switch(key) {
                case Event.HOME:
                case Event.END:
                case Event.PGUP:
                case Event.PGDN:
                case Event.UP:
                case Event.DOWN:
                case Event.LEFT:
                case Event.RIGHT:
                case '4':
                case '2':
                case '1':
                case '3':
                case '6':
                case '9':
                case '7':
                case '8':
                    playfield.keyDown(evt,key);
                    break;
                default:
                    return super.keyDown(evt,key);
            } /* switch */
        }
            else if (state == SET_LEVEL) {
                switch (key) {
                    case Event.LEFT:
            case Event.DOWN: levelUI.decreaseLevel(); break;
            case Event.UP: case Event.RIGHT: levelUI.increaseLevel(); break;
            // Any key other than the four arrows starts the game at the selected level.
            default: startGame(); return super.keyDown(evt,key);
                }
            }
            else if (state == GAME_OVER2) {
                // Any key returns to level selection; the key itself is not applied to the level.
                remove(playfield); add(levelUI);
                validate();
                state = SET_LEVEL;
                repaint();
                levelUI.repaint();
                levelUI.requestFocus();
                return super.keyDown(evt, key);
            }
        return super.keyDown(evt, key);
    } /* keyDown() */

    /** starts the game with the current settings */
    private void startGame() {
        remove(levelUI);
        // Repaint the background at once so the removed level UI does not stay visible before the
        // playfield draws.
        paint(getGraphics());
        add(playfield);

        playfield.reshape(PLAYFIELD_X,PLAYFIELD_Y,PLAYFIELD_W,PLAYFIELD_H);
        playfield.validate();
        playfield.repaint();
        playfield.setDrawEnding(false);

        // Falls back to level 1 when there is no level UI; the value is kept for the score
        // submission.
        level = 1;
        if (levelUI != null)
            level = levelUI.getLevel();
        playfield.setLevel(level);
        playfield.initialize();
        playfield.mixUpNumbers();

        // Only from here on are keys forwarded to the playfield.
        state = PLAY_GAME;
        playfield.requestFocus();
    } /* startGame() */

    /** signalizes the end of the game */
    public void terminateGame() {
        int score = playfield.getScore();
        playfield.displayGameOver();
        repaint ();
        URL url = rotationConfig.getServerUrl();
        // No submission when no server URL is configured or the configured one was malformed.
        if (url != null) {
            // The score is read before the game over display and sent with the level of this game:
            // level 3 and score 120 give "Rotation#3#120#".
            HighScore.submitScore(this, url, GAME_ID + "#" + Integer.toString(level) + "#" + Integer.toString(score) + "#");
        }
        try { Thread.sleep(500); } catch(InterruptedException e) { /* ignore */ }
        // Until this runs, after the 500 ms pause, clicks and keys are still handled as in
        // PLAY_GAME.
        state = GAME_OVER2;
    } /* terminateGame() */

    /** replaces white pixels with the background color */
    public Image imageGrabToRGB(Image img, int x, int y, int w, int h) {
        // Pixels are stored row by row with scan width w, so pixel (i, line) sits at line*w + i; a
        // 7 by 5 piece needs 35 ints.
        int[] pixels = new int[w*h];
        PixelGrabber pg = new PixelGrabber(img, x, y, w, h, pixels, 0, w);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int line=0; line<h; line++) {
            for (int i=0; i<w; i++) {
                // A pixel counts as white when its low 24 bits are all set, whatever its alpha, so
                // opaque and transparent white both take the configured background color. Every
                // other pixel keeps its value, including any left at 0 by an interrupted grab.
                if ( (pixels[line*w + i] & 0x00ffffff) == 0x00ffffff)
                    pixels[line*w + i] = rotationConfig.getBackgroundColor().getRGB();
            }
        }

        Image image = createImage(new MemoryImageSource(w, h, pixels, 0, w));

        pixels = null;
        try { Thread.sleep(1); }
        catch (InterruptedException e) { /* ignore */ }
        return image;
    } /* imageGrabToRGB() */

    /**
     * One of SET_LEVEL, PLAY_GAME, GAME_OVER or GAME_OVER2.
     */
    public int getState() {
      return state;
    }

} /* Rotation7110 */
