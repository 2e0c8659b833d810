import java.applet.Applet;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends scores to the high score server.
 */
public class HighScore {

    /**
     * Sends the score as the body of an HTTP POST to url and reads the reply. A failure is
     * printed and the game goes on.
     */
    static void submitScore(Applet applet, URL url, String score) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(score.getBytes());
            out.close();
            // getInputStream throws on an error status
            InputStream in = connection.getInputStream();
            while (in.read() != -1)
                ;
            in.close();
        }
        catch (Exception e) {
            System.err.println("ERROR: The score could not be sent to " + url + ": " + e);
        }
    } /* submitScore() */

} /* HighScore */
