import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Play with no save, character select, how-to-play pages, the fighter's first act. */
public class NewGameTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    @Test
    public void playWithoutSaveLeadsThroughSelectAndHowToPlayToTheFightersFirstAct() {
        go(KEY_5, Controls.sceneCharSelect);
        press(KEY_6);
        assertEquals(1, Controls.menuIndex);
        go(KEY_5, Controls.sceneInstructions);
        press(KEY_6);
        press(KEY_6);
        assertEquals("how-to-play page", 2, Controls.menuIndex);
        press(KEY_5);
        waitFor("the level", () -> Controls.scene == Controls.sceneGame && Level.initialized, 15000);
        assertTrue("the stage title card shows first", Level.introPlaying);
        // The second fighter starts in world 3 (each fighter's last world is its own number).
        assertEquals(2, Controls.difficulty);
        assertEquals(3, Controls.world);
        assertEquals(1, Controls.actIndex);
        assertArrayEquals(minionsPerSegment(FrameSets.world3Stage1), Level.entityCounts);
        waitForPlay();
        assertEquals(56, Player.energy);
        assertTrue(Level.entities.size() > 0 && Level.enemies.size() > 0);
    }
}
