import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Exit -> "no" returns to the menu on Exit; Exit -> "yes" destroys the MIDlet. */
public class ExitTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    @Test
    public void noReturnsToTheMenuAndYesDestroysTheMidlet() {
        for (int i = 0; i < 4; i++) {
            press(KEY_8);
        }
        go(KEY_5, Controls.sceneExit);
        assertEquals("the prompt opens on no", 1, Controls.menuIndex);
        go(KEY_5, Controls.sceneMainMenu);
        assertEquals(4, Controls.menuIndex);

        go(KEY_5, Controls.sceneExit);
        MidletPBSP game = MidletPBSP.midlet;
        assertSame(game, org.microemu.MIDletBridge.getCurrentMIDlet());
        press(KEY_8);
        press(KEY_5);
        waitFor("the MIDlet to be destroyed", () -> MidletPBSP.midlet == null, 5000);
        // notifyDestroyed reached the emulator: it has dropped the game and opened its launcher.
        waitFor("the emulator to leave the game", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != game, 5000);
    }
}
