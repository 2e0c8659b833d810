/*
 * Plays the applet through HostedGame: it opens on level selection, arrow keys set the level and
 * Enter starts a scrambled game, a win posts one score to a local server, and without a server a
 * click or key returns to level selection.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.sun.net.httpserver.HttpServer;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class Rotation7110Test extends HostedGame {

    @Test
    void initEndsOnLevelSelection() {
        start();
        assertEquals(Rotation7110.SET_LEVEL, applet.getState());
        assertEquals(applet, applet.levelUI.getParent());
        assertEquals(1, applet.levelUI.getLevel());
        // Waits at most ten seconds for applet.sa to finish; after that the animation thread must
        // have stopped.
        assertTimeoutPreemptively(Duration.ofSeconds(10), applet.sa::join);
        assertFalse(applet.animationThread.isAlive());
    }

    @Test
    void arrowKeysChooseTheLevelAndAnotherKeyStartsAScrambledGame() throws Exception {
        start();
        press(Event.LEFT);
        assertEquals(1, applet.levelUI.getLevel());
        for (int i = 0; i < 4; i++)
            press(Event.UP);
        for (int i = 0; i < 4; i++)
            press(Event.RIGHT);
        assertEquals(7, applet.levelUI.getLevel());
        press(Event.DOWN);
        assertEquals(6, applet.levelUI.getLevel());
        press('\n');
        assertEquals(Rotation7110.PLAY_GAME, applet.getState());
        RotationPlayfield playfield = applet.playfield;
        assertEquals(5, playfield.gridDimension.width);
        assertEquals(5, playfield.gridDimension.height);
        assertEquals(3, playfield.cursorDimension.width);
        int[] numbers = IntStream.rangeClosed(1, 25).toArray();
        // Out of order yet sorting to 1..25, so the scramble moved squares without losing or
        // repeating any.
        assertFalse(Arrays.equals(numbers, playfield.gridArray));
        int[] sorted = playfield.gridArray.clone();
        Arrays.sort(sorted);
        assertArrayEquals(numbers, sorted);
    }

    @Test
    void wonGamePostsLevelAndTurnsToTheServer() throws Exception {
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(5);
        // Port 0 picks a free loopback port; each request's method and body go to the queue for
        // the test thread.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends 200 without a body, so a reader of the reply meets its end at
            // once.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            start("SRV_URL=http://localhost:" + server.getAddress().getPort() + "/");
            startGame(2);
            // The turn made by orderAndTurn is expected outside the count: the body holds level 2
            // and the three '9' turns.
            orderAndTurn(RotationPlayfield.CLOCKWISE);
            for (int i = 0; i < 3; i++)
                press('9');
            assertEquals(Rotation7110.GAME_OVER2, applet.getState());
            assertEquals("POST Rotation#2#3#", posts.poll(5, TimeUnit.SECONDS));
            // poll without a timeout returns null at once, so exactly one score was posted.
            assertEquals(null, posts.poll());
        } finally {
            server.stop(0);
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void afterAGameWithoutServerAClickOrKeyGoesBackToLevelSelection(boolean byClick) throws Exception {
        int closedPort;
        // Binds a free port and releases it, so nothing listens there and sending the score fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        start("SRV_URL=http://localhost:" + closedPort + "/");
        startGame(1);
        orderAndTurn(RotationPlayfield.ANTICLOCKWISE);
        // On level 1, one '3' press, which RotationPlayfieldTest shows turning clockwise, undoes
        // the anticlockwise turn and wins.
        press('3');
        assertEquals(Rotation7110.GAME_OVER2, applet.getState());
        if (byClick)
            click();
        else
            press('\n');
        assertEquals(Rotation7110.SET_LEVEL, applet.getState());
        // A real key event goes to the focused component, so reaching level 2 shows the focus is
        // back where level keys work.
        pressOnKeyboard(KeyEvent.VK_UP);
        assertEquals(2, applet.levelUI.getLevel());
        press('\n');
        // The new game on level 2 starts from a score of 0 on a grid 4 wide.
        assertEquals(0, applet.playfield.getScore());
        assertEquals(4, applet.playfield.gridDimension.width);
    }
}
