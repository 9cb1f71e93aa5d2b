import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Sound prompt "no": the game goes on silent. ("yes" needs a fresh start: SoundPromptYesTest.) */
public class SoundPromptNoTest extends GameDriver {
    @Test
    public void noStartsSilent() {
        startGame("en");
        waitForScene(2);
        assertEquals("the prompt opens on no", 1, Controls.menuIndex);
        press(KEY_5);
        introToMainMenu();
        assertFalse(Audio.enabled);
        assertFalse(Audio.playing);
        assertNotEquals(javax.microedition.media.Player.STARTED, songState());
    }
}
