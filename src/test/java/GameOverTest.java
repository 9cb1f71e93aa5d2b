/*
 * Drives one act to a game over and checks both answers of the continue prompt. The shared helper
 * lets hits drain the energy to 0, confirms the death prompt and waits for the continue screen.
 * Answering yes restarts the same act with full energy and fresh minion counts, while answering
 * no, reached with 8, returns to the main menu.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Energy at 0, the death prompt, "continue?": yes retries the act, no returns to the menu. */
public class GameOverTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        toPlay(1);
    }

    private static void fallAndConfirm() {
        // Allows up to 60 s of hits, and the helper runs twice, so each call must start from a
        // live player in play.
        takeHits("the player falls", () -> Player.dead, 60000);
        assertEquals(0, Player.energy);
        confirmPrompt();
        waitForScene(Controls.sceneContinue);
        assertEquals(0, Controls.menuIndex);
    }

    @Test
    public void yesRetriesTheActAndNoReturnsToTheMenu() {
        fallAndConfirm();
        // 5 on row 0 answers yes, and the act restarts as world 3, act 1 at difficulty 2, the same
        // as before the fall.
        press(KEY_5);
        waitForPlay();
        assertEquals(2, Controls.difficulty);
        assertEquals(3, Controls.world);
        assertEquals(1, Controls.actIndex);
        assertEquals(56, Player.energy);
        assertArrayEquals(minionsPerSegment(FrameSets.world3Stage1), Level.entityCounts);

        fallAndConfirm();
        press(KEY_8);
        assertEquals(1, Controls.menuIndex);
        press(KEY_5);
        waitForScene(Controls.sceneMainMenu);
    }
}
