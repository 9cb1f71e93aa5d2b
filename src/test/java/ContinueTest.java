/*
 * Saves fighter 2, world 3, act 2, continues and checks all three values and the stage map's
 * minions, then returns to the menu, chooses a new game past the erase warning and checks that the
 * save is gone.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** With a save, Play offers continue or a new game. */
public class ContinueTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        saveProgress(2, 3, 2);
    }

    @Test
    public void continueResumesTheStoredActAndNewGameErasesAfterTheWarning() throws Exception {
        go(KEY_5, Controls.sceneSavedGame);
        // The saved-game screen opens on its first row, the one that continues.
        assertEquals(0, Controls.menuIndex);
        press(KEY_5);
        waitForPlay();
        assertEquals("fighter", 2, Controls.difficulty);
        assertEquals("world", 3, Controls.world);
        assertEquals("act", 2, Controls.actIndex);
        assertArrayEquals(minionsPerSegment(FrameSets.world3Stage2), Level.entityCounts);

        quitToMenu();
        go(KEY_5, Controls.sceneSavedGame);
        press(KEY_8);
        press(KEY_5);
        assertTrue("erase warning", ScreenRenderer.compactLayout);
        press(KEY_8);
        press(KEY_5);
        waitForScene(Controls.sceneCharSelect);
        settle(); // paint erases the save just after it sets the scene
        // savedProgress gives null both for a missing store and for an empty one.
        assertNull("the save is erased", savedProgress());
    }
}
