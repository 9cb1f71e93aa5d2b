/*
 * Plays act 1 of world 1 with the third fighter until it is cleared, then checks in turn the
 * emptied minion counts, the win song, the saved progress, the results screen's combo and time,
 * and the start of act 2. The one test relies on the game state that start leaves behind.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Clearing act 1 (third fighter, world 1): message, results, saved progress, act 2. */
public class ActClearTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        toPlay(2);
    }

    @Test
    public void clearingAllMinionsShowsResultsSavesAndOpensTheNextAct() throws Exception {
        // The counts taken from the stage map must match Level's before any fight, so the right
        // map has loaded.
        assertArrayEquals(minionsPerSegment(FrameSets.world1Stage1), Level.entityCounts);
        long start = System.currentTimeMillis();
        // Player.attackLocked turning true is the sign taken for the act clear.
        fight("the act clear", () -> Player.attackLocked, 80000);
        long seconds = (System.currentTimeMillis() - start) / 1000;
        assertArrayEquals(new int[3], Level.entityCounts);
        // the next paint of the level starts the level-win song
        waitFor("the level-win song", () -> Audio.currentSong == 6
                && songState() >= javax.microedition.media.Player.PREFETCHED, 3000);
        waitFor("the act-clear message", () -> !Controls.inputEnabled, 3000);
        assertArrayEquals("fighter, world, next act", new byte[] {3, 1, 2}, savedProgress());

        toResults();
        assertTrue(Player.bestComboStreak > 0);
        assertEquals("best combo counted up", Player.bestComboStreak, ScreenRenderer.displayCounter);
        int shown = Level.minutesElapsed * 60 + Level.secondsElapsed;
        // Game clock against wall clock: 1 min 5 s shows as 65, which passes for 63 to 67 measured
        // seconds.
        assertTrue("time " + shown + " s for an act of " + seconds + " s", Math.abs(shown - seconds) <= 2);

        press(KEY_5);
        waitFor("act 2", () -> Controls.scene == Controls.sceneGame && Controls.actIndex == 2 && Level.initialized, 15000);
        assertArrayEquals(minionsPerSegment(FrameSets.world1Stage2), Level.entityCounts);
        sleep(1000);
        assertTrue("the title card of act 2 shows", Level.introPlaying);
    }
}
