import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The pause menu by ok and by the host hiding the app; resume, quit no and yes. */
public class PauseTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        toPlay(2);
    }

    /** Pauses for about 2.5 s and resumes; returns how far the act clock's start moved, less the pause. */
    private static long clockDrift(Runnable pause) {
        int clockStart = Level.elapsedMillis;
        long t = System.currentTimeMillis();
        pause.run();
        waitForScene(Controls.scenePause);
        // paint sets the scene, then loads its art and only then the row
        waitFor("the first row", () -> Controls.menuIndex == 0, 3000);
        sleep(2500);
        press(KEY_5);
        waitForScene(Controls.sceneGame);
        long paused = System.currentTimeMillis() - t;
        return (Level.elapsedMillis - clockStart) - paused;
    }

    @Test
    public void pauseStopsTheClockAndQuitAsksFirst() {
        long drift = clockDrift(() -> press(SOFT_RIGHT));
        assertTrue("act clock counted the ok pause: drift " + drift, Math.abs(drift) < 700);
        drift = clockDrift(() -> {
            MidletPBSP.ms_vMain.hideNotify();
            sleep(1000);
            MidletPBSP.ms_vMain.showNotify();
        });
        assertTrue("act clock counted the time hidden: drift " + drift, Math.abs(drift) < 700);

        press(SOFT_RIGHT);
        waitForScene(Controls.scenePause);
        press(KEY_8);
        press(KEY_8);
        press(KEY_5);
        waitForScene(Controls.sceneQuit);
        waitFor("no to be first", () -> Controls.menuIndex == 1, 3000);
        press(KEY_5);
        quitFromPause();
    }
}
