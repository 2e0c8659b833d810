import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.AfterEach;

/**
 * Starts the applet as the host stand-in does and plays it through the applet's own event methods.
 */
abstract class HostedGame {

    AppletHost host;

    Rotation7110 applet;

    /** starts the applet with the given NAME=VALUE parameters */
    void start(String... parameters) {
        host = new AppletHost(parameters);
        applet = host.applet;
    }

    @AfterEach
    void closeFrame() {
        if (host != null)
            host.frame.dispose();
    }

    /** runs the action on the event thread, where a player's events run */
    static void onEventThread(Runnable action) throws Exception {
        EventQueue.invokeAndWait(action);
    }

    /** a key press, through Rotation7110.keyDown */
    void press(int key) throws Exception {
        onEventThread(() -> applet.keyDown(new Event(applet, Event.KEY_PRESS, null), key));
    }

    /** a click, through Rotation7110.mouseUp */
    void click() throws Exception {
        onEventThread(() -> applet.mouseUp(new Event(applet, Event.MOUSE_UP, null), 10, 10));
    }

    /** an arrow key pressed on the keyboard: it reaches whatever component has the focus */
    void pressOnKeyboard(int keyCode) throws Exception {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(applet,
            KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        onEventThread(() -> {});
    }

    /** selects the level with the arrow keys and starts a game with Enter */
    void startGame(int level) throws Exception {
        for (int i = 1; i < level; i++)
            press(Event.UP);
        press('\n');
    }

    /** puts the numbers of the grid in order */
    void order() {
        int[] grid = applet.playfield.gridArray;
        for (int i = 0; i < grid.length; i++)
            grid[i] = i + 1;
    }

    /** orders the grid, then turns it with the cursor where it stands, as mixUpNumbers turns */
    void orderAndTurn(int direction) throws Exception {
        order();
        onEventThread(() -> applet.playfield.rotateNumbers(direction));
    }
}
