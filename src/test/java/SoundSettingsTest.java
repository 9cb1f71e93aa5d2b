/*
 * Opens Options -> Sound while the menu song plays. It switches the music off and on and watches
 * the MMAPI player follow. It then steps the four volume levels and reads back the private percent
 * Audio applies. Player here means the MMAPI class, because the game's Player is not used in this
 * file.
 */
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Options -> Sound switches the music and steps the four volume levels on the playing song. */
public class SoundSettingsTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu(); // answers "yes": the menu song plays
    }

    /** The percent Audio sets on the song's VolumeControl (MicroEmulator's MIDI one is a stub that reads 0). */
    static int volume() throws Exception {
        // volumePercent is private, so it is read by reflection.
        java.lang.reflect.Field f = Audio.class.getDeclaredField("volumePercent");
        f.setAccessible(true);
        // The field is static, so no instance is passed, and getByte requires it to be declared as
        // a byte.
        return f.getByte(null);
    }

    @Test
    public void musicSwitchAndVolumeLevelsApplyToTheSong() throws Exception {
        press(KEY_8);
        go(KEY_5, Controls.sceneSettings);
        go(KEY_5, Controls.sceneVolume);
        assertEquals("opens on the music switch", 1, Controls.menuIndex);
        waitFor("the menu song", () -> songState() == Player.STARTED, 5000);

        press(KEY_5);
        assertFalse(Audio.enabled);
        waitFor("the song to stop", () -> songState() != Player.STARTED, 3000);
        press(KEY_5);
        assertTrue(Audio.enabled);
        assertEquals(1, Audio.currentSong);
        waitFor("the song to play again", () -> songState() == Player.STARTED, 3000);

        press(KEY_8);
        assertEquals("volume row", 3, Controls.menuIndex);
        assertEquals("default level", 1, Audio.volumeLevel);
        int[] percent = {25, 50, 75, 100};
        // Starting from the default level 1, each 5 steps up and wraps from 3 to 0, so the levels
        // go 2, 3, 0, 1, e.g. level 2 gives percent[2] = 75.
        for (int level : new int[] {2, 3, 0, 1}) {
            press(KEY_5);
            assertEquals(level, Audio.volumeLevel);
            assertEquals(percent[level], volume());
        }
        // 4 steps down from level 1 to 0, which gives 25 %.
        press(KEY_4);
        assertEquals(0, Audio.volumeLevel);
        assertEquals(25, volume());

        // Leaving with the right soft key keeps both the music switch and the volume level.
        go(SOFT_RIGHT, Controls.sceneSettings);
        assertTrue(Audio.enabled);
        assertEquals(0, Audio.volumeLevel);
    }
}
