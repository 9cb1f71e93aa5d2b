/*
 * Continues a saved act 3 of world 1 as the third fighter, plays to the boss phase, checks that
 * one hit lowers its health, beats it allowing two falls, and checks that world 2 act 1 loads with
 * save bytes 3, 2, 1 and a title card.
 */
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Act 3's boss (third fighter, world 1, continued from a save) and the way on to world 2. */
public class BossTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        saveProgress(3, 1, 3);
    }

    @Test
    public void theBossCanBeHitAndBeatingItOpensTheNextWorld() throws Exception {
        go(KEY_5, Controls.sceneSavedGame);
        press(KEY_5);
        waitForPlay();
        assertEquals(3, Controls.actIndex);
        fight("the boss fight", () -> Level.phase == 4, 100000);
        // Health is read when phase 4 begins, so any later drop counts as a hit.
        int full = Controls.boss.health;
        fight("a hit on the boss", () -> Controls.boss.health < full, 20000);
        fightOn("the boss beaten", () -> Player.upHeld, 150000);
        assertFalse("world 1 is not the third fighter's last", Player.blocking);

        toResults();
        press(KEY_5);
        waitFor("world 2", () -> Controls.scene == Controls.sceneGame && Controls.world == 2 && Level.initialized, 15000);
        assertEquals(1, Controls.actIndex);
        assertArrayEquals(minionsPerSegment(FrameSets.world2Stage1), Level.entityCounts);
        // The last two checks gather messages into faults so that one failure reports both.
        String faults = "";
        byte[] saved = savedProgress();
        if (!Arrays.equals(new byte[] {3, 2, 1}, saved)) {
            faults += "LOF_SAVEGAME holds " + Arrays.toString(saved) + ", not [3, 2, 1]; ";
        }
        sleep(1000);
        if (!Level.introPlaying) {
            faults += "world 2's title card did not show";
        }
        assertEquals("", faults);
    }
}
