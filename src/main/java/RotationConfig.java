import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * This class takes control of reading the Rotation configuration file and
 * supplies rest of the Rotation structure with its information
 */

public class RotationConfig {
  /**
   * String on the level selection ui
   */
  private String levelText = "Level";
  /**
   * String on the level selection ui
   */
  private String selectLevelText = "Select level, click to play";
  /**
   * String used when player won
   */
  private String wonText = "You won!";
  /**
   * String used when game over
   */
  private String gameOverText = "Game Over!";
  /**
   * String used after game over to resume
   */
  private String clickToPlayText = "Click to play again";
  /**
   * maximum length of the message string
   */
  private int textMaxLength = 168;
  /**
   * background color
   */
  private Color backgroundColor = new Color(Integer.parseInt("94BD7B", 16));
  /**
   * score server url
   */
  private URL serverUrl;

  /**
   * Reads a configuration file
   */
  public RotationConfig(String filename) {
    // A file that cannot be read yields empty Properties, so every field gets its default.
    readProperties(readConfigFile(filename));
  }

  public RotationConfig() {}

  /**
   * Returns the level text
   */
  public String getLevelText() {
    return levelText;
  }

  /**
   * Returns the select level text
   * @return select level text
   */
  public String getSelectLevelText() {
    return selectLevelText;
  }

  /**
   * Returns the game won text
   */
  public String getWonText() {
    return wonText;
  }

  /**
   * Returns the game over text
   */
  public String getGameOverText() {
    return gameOverText;
  }

  /**
   * Returns the click to play text
   * @return click to play text
   */
  public String getClickToPlayText() {
    return clickToPlayText;
  }

  /**
   * Returns message text max length
   * @return max length of message text
   */
  public int getTextMaxLength() {
    return textMaxLength;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public URL getServerUrl() {
    return serverUrl;
  }

  public void setServerUrl(String url) {
    // A malformed url sets null, replacing any URL read from the file.
    serverUrl = extractUrl(url);
  }


  /**
   * Creates an url from the given url string
   */

  private URL extractUrl(String urlString) {
    URL url = null;
    try {
      if (urlString.startsWith("file://"))
        url = new URL("file", "", urlString.substring(7));
      else
        url = new URL(urlString);
    } catch (MalformedURLException ex) {
        System.err.println("Not a proper url: " + urlString);
    }
    return url;
  }

  /**
   * Reads the properties from the config file
   */
  private Properties readConfigFile(String filename){
    Properties prop = new Properties();
    InputStream in = null;
    URL url = extractUrl(filename);
    // A malformed file name gives a null URL, and nothing is read.
    try {
      if (url != null) {
        in = url.openStream();
        if (in != null)
          prop.load(in);
      }
    }
    catch (java.io.FileNotFoundException ex) {
      System.err.println("File not found: " + filename);
    }
    catch(java.io.IOException ex){
      System.err.println(
      "IOException while trying to read config file in RotationConfig.readConfigFile(): " + filename);
    }
    finally {
      try { if (in != null) in.close(); } catch(IOException e){}
    }
    return prop;
  }

  private String getProperty(Properties prop, String key, String defaultValue) {
    String value = prop.getProperty(key);
    // A key set to an empty string counts as not specified and gets the default too.
    if (value == null || value.length() <= 0) {
      System.err.println(key + " not specified, using default value.");
      value = defaultValue;
    }
    return value;
  }
  /**
   * Reads the properties from a prop
   */
  private void readProperties(Properties prop){
    // BCOLOR must be six hex digits RRGGBB without '#'; anything else keeps the default color.
    // textMaxLength is never read from the file and stays 168.
    try {
      this.backgroundColor = new Color(Integer.parseInt(getProperty(prop, "BCOLOR", "94BD7B"), 16));
    }
    catch (NumberFormatException ex) {
      System.err.println("BCOLOR is not RRGGBB, using default value.");
    }
    this.levelText = getProperty(prop, "MSG_LEVEL", "Level");
    this.selectLevelText = getProperty(prop, "MSG_SELECT_LEVEL", "Select level, click to play");
    this.wonText = getProperty(prop, "MSG_WON", "You won!");
    this.gameOverText = getProperty(prop, "MSG_GAME_OVER", "Game Over!");
    this.clickToPlayText = getProperty(prop, "MSG_CLICK_TO_PLAY", "Click to play again");
    // A missing SRV_URL leaves serverUrl null, and a malformed one also yields null.
    String serverValue = prop.getProperty("SRV_URL");
    if (serverValue == null || serverValue.length() <= 0) {
      System.err.println("SRV_URL not specified in the config file, possibly no communication with the high score server possible");
    } else {
      serverUrl = extractUrl(serverValue);
    }
  }
}
