/*
 * Starts the game in English and answers yes to the sound prompt. It expects music to be on and
 * the menu song (1) to reach STARTED within 5 s.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sound prompt "yes": music on and the menu song playing. */
public class SoundPromptYesTest extends GameDriver {
    @Test
    public void yesTurnsMusicOnAndStartsTheMenuSong() {
        startGame("en");
        waitForScene(2);
        // The prompt opens on no, and 8 moves down to yes.
        press(KEY_8);
        press(KEY_5);
        waitForScene(3);
        assertTrue(Audio.enabled);
        assertEquals(1, Audio.currentSong);
        waitFor("the menu song to play", () -> songState() == javax.microedition.media.Player.STARTED, 5000);
    }
}
