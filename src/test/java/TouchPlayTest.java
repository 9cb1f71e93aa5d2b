/*
 * Plays world 3 act 1 through the on-screen controls, using the reference pixels of the pad,
 * attack and pause sprites as tap points. It checks that pad drags move along a single axis, that
 * the attack button spends stamina, and that a touch pause leaves the act clock within 800 ms of
 * wall time.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Touch play: the pad moves the player, the attack button swings, the pause button pauses. */
public class TouchPlayTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        toPlay(2);
    }

    /**
     * Holds the pointer at one point for the given time, then releases it and waits 200 ms so the
     * player stops before the next check.
     */
    private static void drag(int x, int y, long millis) {
        MidletPBSP.ms_vMain.pointerPressed(x, y);
        sleep(millis);
        MidletPBSP.ms_vMain.pointerReleased(x, y);
        sleep(200);
    }

    @Test
    public void padAttackAndPauseButtonsWork() {
        // The pad's centre is its reference pixel, and an offset of 25 px picks a direction.
        int cx = Controls.aimBase.getRefPixelX(), cy = Controls.aimBase.getRefPixelY();
        int x0 = Player.posX, y0 = Player.posY;
        drag(cx + 25, cy, 700);
        assertTrue("pad right moves right: " + x0 + " -> " + Player.posX, Player.posX > x0 + 20);
        assertEquals(y0, Player.posY);
        x0 = Player.posX;
        drag(cx, cy - 25, 400);
        assertTrue("pad up moves up: " + y0 + " -> " + Player.posY, Player.posY < y0 - 10);
        assertEquals(x0, Player.posX);

        waitFor("full stamina", () -> Player.stamina == 56, 5000);
        tap(Controls.attackButtonSprite.getRefPixelX(), Controls.attackButtonSprite.getRefPixelY());
        // From full stamina at 56, any swing must bring it below 45.
        assertTrue("the attack button swings: stamina " + Player.stamina, Player.stamina < 45);

        int clockStart = Level.elapsedMillis;
        long t = System.currentTimeMillis();
        tap(Controls.pauseButtonSprite.getRefPixelX(), Controls.pauseButtonSprite.getRefPixelY());
        waitForScene(Controls.scenePause);
        sleep(2500);
        tap(88, 40); // the pause menu's first row: resume
        waitForScene(Controls.sceneGame);
        // Clock advance minus wall time since the tap; the 2.5 s pause must not appear in it.
        long drift = (Level.elapsedMillis - clockStart) - (System.currentTimeMillis() - t);
        assertTrue("act clock counted the touch pause: drift " + drift, Math.abs(drift) < 800);
    }
}
