/*
 * Feeds RotationConfig a settings file from a temporary folder, as CONFIG_FILE or directly, and
 * checks that its colour and texts reach both screens, that an SRV_URL parameter beats the file's,
 * and that missing or bad values keep the defaults.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class RotationConfigTest extends HostedGame {

    @TempDir
    Path folder;

    String settingsFile(String serverUrl) throws Exception {
        Path file = folder.resolve("rotation.properties");
        Files.writeString(file, "BCOLOR=102030\nMSG_LEVEL=Stufe\nMSG_SELECT_LEVEL=Stufe waehlen\n"
            + "MSG_WON=Gewonnen\nMSG_GAME_OVER=Ende\nMSG_CLICK_TO_PLAY=Nochmal\nSRV_URL=" + serverUrl + "\n");
        return "file://" + file;
    }

    /** the five texts of the settings, joined by | */
    static String texts(RotationConfig config) {
        return String.join("|", config.getLevelText(), config.getSelectLevelText(),
                           config.getWonText(), config.getGameOverText(), config.getClickToPlayText());
    }

    @Test
    void settingsFileTakesEffectAndTheServerParameterOverridesIt() throws Exception {
        // The file names port 1 and the parameter port 2; the expected URL is the parameter's.
        start("CONFIG_FILE=" + settingsFile("http://localhost:1/file"), "SRV_URL=http://localhost:2/parameter");
        RotationConfig config = applet.playfield.rotationConfig;
        // BCOLOR 102030 is read as hex RGB, the same on the playfield and the level screen.
        assertEquals(new Color(0x102030), applet.playfield.getBackground());
        assertEquals(new Color(0x102030), applet.levelUI.getBackground());
        assertEquals("Stufe|Stufe waehlen|Gewonnen|Ende|Nochmal",
                     texts(config));
        assertEquals("http://localhost:2/parameter", config.getServerUrl().toString());
    }

    @Test
    void malformedServerUrlLeavesNone() throws Exception {
        // A value without a scheme, from the file or from setServerUrl, is expected to leave no
        // URL.
        assertNull(new RotationConfig(settingsFile("localhost:1")).getServerUrl());
        RotationConfig config = new RotationConfig(settingsFile("http://localhost:1/"));
        config.setServerUrl("nowhere");
        assertNull(config.getServerUrl());
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "BCOLOR=#102030\nMSG_LEVEL=\nMSG_SELECT_LEVEL=\nMSG_WON=\nMSG_GAME_OVER=\nMSG_CLICK_TO_PLAY=\n"})
    void missingFileOrEmptyAndMalformedValuesKeepEveryDefault(String settings) throws Exception {
        File file = new File(folder.toFile(), "none");
        // The empty case writes nothing, so the file named none does not exist.
        if (!settings.isEmpty())
            Files.writeString(file.toPath(), settings);
        RotationConfig config = new RotationConfig("file://" + file.getPath());
        // In the second case the # in BCOLOR and the empty texts are expected to be ignored.
        assertEquals(new Color(0x94BD7B), config.getBackgroundColor());
        assertEquals("Level|Select level, click to play|You won!|Game Over!|Click to play again",
                     texts(config));
        assertNull(config.getServerUrl());
    }
}
