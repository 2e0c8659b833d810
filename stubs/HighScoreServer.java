/*
 * A plain stand-in for the game's high-score server, not the real one. It listens on localhost,
 * answers each POST with 200, prints its body and appends it as a line to FILE.
 *
 * Run: java stubs/HighScoreServer.java PORT FILE
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class HighScoreServer {

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String score = new String(exchange.getRequestBody().readAllBytes());
            boolean post = exchange.getRequestMethod().equals("POST");
            if (post) {
                System.out.println(score);
                Files.writeString(file, score + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            exchange.sendResponseHeaders(post ? 200 : 405, -1);
            exchange.close();
        });
        server.start();
        System.out.println("High-score stand-in listening on http://localhost:" + args[0] + "/");
    }
}
