/*
 * A plain stand-in for a browser's applet host, not a real one: no applet host runs on this Java.
 * It does a browser's part for Rotation7110: a frame, the parameters (NAME=VALUE arguments), the
 * code base, init() and start(), and the keyboard focus.
 *
 * Run: java -cp target/classes stubs/AppletHost.java [CONFIG_FILE=file:///...] [SRV_URL=http://localhost:PORT/]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {

    /** the applet parameters, from the NAME=VALUE arguments */
    private Map<String, String> parameters = new HashMap<>();

    /** the hosted applet */
    Rotation7110 applet = new Rotation7110();

    /** the frame holding the applet */
    Frame frame = new Frame("Rotation");

    public static void main(String[] args) {
        new AppletHost(args);
    }

    /** shows the applet in a frame and starts it as a browser does */
    AppletHost(String... args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            parameters.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(Rotation7110.PLAYFIELD_W, Rotation7110.PLAYFIELD_H));
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        applet.init();
        applet.start();
        applet.requestFocus();
    }

    public boolean isActive() { return true; }

    public URL getDocumentBase() { return getCodeBase(); }

    /** where Rotation7110.class was loaded from; the pictures lie there */
    public URL getCodeBase() {
        return Rotation7110.class.getProtectionDomain().getCodeSource().getLocation();
    }

    public String getParameter(String name) { return parameters.get(name); }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) {}

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public AudioClip getAudioClip(URL url) { return null; }

    public Applet getApplet(String name) { return null; }

    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }

    public void showDocument(URL url) {}

    public void showDocument(URL url, String target) {}

    public void showStatus(String status) {}

    public void setStream(String key, InputStream stream) {}

    public InputStream getStream(String key) { return null; }

    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
