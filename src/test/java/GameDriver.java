import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Starts MidletPBSP once in MicroEmulator's headless mode inside the test JVM (each test class
 * runs in a JVM of its own) and drives it the way a player does: key presses and taps through
 * the Controls canvas callbacks, then waits, with a time limit, for what the game reaches.
 */
public abstract class GameDriver {
    static final int KEY_5 = 53, KEY_2 = 50, KEY_8 = 56, KEY_4 = 52, KEY_6 = 54;
    static final int KEY_1 = 49, KEY_3 = 51, KEY_7 = 55, KEY_9 = 57;
    static final int SOFT_LEFT = -20, SOFT_RIGHT = -21;

    static void startGame(String locale) {
        if (locale != null) {
            System.setProperty("microedition.locale", locale);
        } else {
            System.clearProperty("microedition.locale");
        }
        Thread host = new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MidletPBSP"});
            }
        });
        host.setDaemon(true);
        host.start();
        waitFor("the MIDlet to start", () -> MidletPBSP.ms_vMain != null, 10000);
    }

    static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (scene " + Controls.scene + ", menuIndex " + Controls.menuIndex + ")");
            }
            sleep(20);
        }
    }

    static void waitForScene(int scene) {
        waitFor("scene " + scene, () -> Controls.scene == scene, 15000);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses a key and holds it until the game has taken it (or 600 ms), then releases it. */
    static void press(int key) {
        waitFor("input to be enabled", () -> Controls.inputEnabled, 8000);
        MidletPBSP.ms_vMain.keyPressed(key);
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end && flagOf(key)) {
            sleep(10);
        }
        sleep(30);
        MidletPBSP.ms_vMain.keyReleased(key);
        sleep(60);
    }

    static void hold(int key, long millis) {
        MidletPBSP.ms_vMain.keyPressed(key);
        sleep(millis);
        MidletPBSP.ms_vMain.keyReleased(key);
    }

    private static boolean flagOf(int key) {
        switch (key) {
            case KEY_5: return Controls.confirmPressed;
            case SOFT_RIGHT: return Controls.okPressed;
            case SOFT_LEFT: return Controls.cancelPressed;
            case KEY_4: return Controls.upPressed;
            case KEY_6: return Controls.downPressed;
            case KEY_8: return Controls.rightPressed;
            case KEY_2: return Controls.leftPressed;
            default: return false;
        }
    }

    /** A tap: press and release at one point, held long enough for the loop to see it. */
    static void tap(int x, int y) {
        waitFor("input to be enabled", () -> Controls.inputEnabled, 8000);
        MidletPBSP.ms_vMain.pointerPressed(x, y);
        sleep(250);
        MidletPBSP.ms_vMain.pointerReleased(x, y);
        sleep(150);
    }

    /** Waits until no door transition is running on the current scene. */
    static void settle() {
        waitFor("the transition to end", () -> !Controls.showPanel && Controls.inputEnabled, 15000);
    }

    /** From a fresh start with an English device: sound prompt (music on), intro pages, door, main menu. */
    static void toMainMenu() {
        startGame("en");
        waitForScene(2);
        press(KEY_8);
        press(KEY_5);
        waitForScene(3);
        while (Controls.scene == 3) {
            press(KEY_5);
        }
        waitForScene(10);
        waitFor("the door prompt", () -> ScreenRenderer.topSlideOffset == 0, 15000);
        press(KEY_5);
        waitForScene(4);
        settle();
    }

    // --- menu helpers ---

    /** From the intro pages (scene 3) through the door screen to the main menu. */
    static void introToMainMenu() {
        waitForScene(3);
        while (Controls.scene == 3) {
            press(KEY_5);
        }
        waitForScene(10);
        waitFor("the door prompt", () -> ScreenRenderer.topSlideOffset == 0, 15000);
        press(KEY_5);
        waitForScene(4);
        settle();
    }

    /** Presses a key that leaves the screen through the door and waits until scene is open. */
    static void go(int key, int scene) {
        press(key);
        waitForScene(scene);
        settle();
    }

    /** The same as go, by a tap. */
    static void tapTo(int x, int y, int scene) {
        tap(x, y);
        waitForScene(scene);
        settle();
    }

    /** The records of store LOF_LANG as the game left them, read through MIDP RMS. */
    static String[] langRecords() throws Exception {
        javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("LOF_LANG", false);
        try {
            String[] out = new String[rs.getNumRecords()];
            javax.microedition.rms.RecordEnumeration e = rs.enumerateRecords(null, null, false);
            for (int i = 0; e.hasNextElement(); i++) {
                out[i] = new String(e.nextRecord(), "US-ASCII");
            }
            return out;
        } finally {
            rs.closeRecordStore();
        }
    }

    /** The MMAPI state of the player Audio holds for the current song, or -1 with none. */
    static int songState() {
        try {
            java.lang.reflect.Field f = Audio.class.getDeclaredField("player");
            f.setAccessible(true);
            javax.microedition.media.Player p = (javax.microedition.media.Player) f.get(null);
            return p == null ? -1 : p.getState();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap that must not act: same scene, same row, no door. */
    static void tapNothing(int x, int y) {
        int scene = Controls.scene, row = Controls.menuIndex;
        tap(x, y);
        sleep(300);
        org.junit.Assert.assertEquals("tap at " + x + "," + y + " changed the scene", scene, Controls.scene);
        org.junit.Assert.assertEquals("tap at " + x + "," + y + " changed the row", row, Controls.menuIndex);
        org.junit.Assert.assertFalse("tap at " + x + "," + y + " started the door", Controls.showPanel);
    }
}
