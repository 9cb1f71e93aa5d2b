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
        introToMainMenu();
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

    // --- play helpers ---

    /** From the main menu with no save: Play, the portrait (0..2), the three how-to-play pages, into play. */
    static void toPlay(int portrait) {
        go(KEY_5, Controls.sceneCharSelect);
        for (int i = 0; i < portrait; i++) {
            press(KEY_6);
        }
        go(KEY_5, Controls.sceneInstructions);
        press(KEY_6);
        press(KEY_6);
        press(KEY_5);
        waitForPlay();
    }

    /** Waits until the level is drawn, its title card is over and it takes input. */
    static void waitForPlay() {
        waitFor("play", () -> Controls.scene == Controls.sceneGame && ScreenRenderer.transitionPending
                && Level.initialized && !Level.introPlaying && Level.suspended && Controls.inputEnabled, 20000);
    }

    /** Stores progress in LOF_SAVEGAME the way Level does at an act clear: fighter, world and act bytes. */
    static void saveProgress(int fighter, int world, int act) {
        Controls.openSaveStore();
        Controls.writeSave(new String(new byte[] {(byte) fighter, (byte) world, (byte) act}));
        Controls.closeSaveStore();
    }

    /** The bytes of the LOF_SAVEGAME record, or null when there is no such store. */
    static byte[] savedProgress() throws Exception {
        javax.microedition.rms.RecordStore rs;
        try {
            rs = javax.microedition.rms.RecordStore.openRecordStore("LOF_SAVEGAME", false);
        } catch (javax.microedition.rms.RecordStoreNotFoundException e) {
            return null;
        }
        try {
            return rs.getNumRecords() == 0 ? null : rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
    }

    /** Minions per 16-column segment of a FrameSets map (codes 1 to 3). */
    static int[] minionsPerSegment(byte[][] map) {
        int[] counts = new int[map[0].length / 16];
        for (byte[] row : map) {
            for (int c = 0; c < row.length; c++) {
                if (row[c] >= 1 && row[c] <= 3) {
                    counts[c / 16]++;
                }
            }
        }
        return counts;
    }

    /** Pause, quit, yes: from play back to the main menu. */
    static void quitToMenu() {
        press(SOFT_RIGHT);
        quitFromPause();
    }

    /** Quit, yes: from the pause menu back to the main menu. */
    static void quitFromPause() {
        waitForScene(Controls.scenePause);
        press(KEY_8);
        press(KEY_8);
        press(KEY_5);
        waitForScene(Controls.sceneQuit);
        press(KEY_8);
        press(KEY_5);
        waitForScene(Controls.sceneMainMenu);
        settle();
    }

    private static int lastKey;
    private static long lastKeyTime;

    /**
     * Holds a direction key while go holds, at most max ms. A new press of the key last used
     * waits out the game's 650 ms dash window, so walking does not turn into dashes.
     */
    static void walk(int key, BooleanSupplier go, long max) {
        long since = System.currentTimeMillis() - lastKeyTime;
        if (key == lastKey && since < 700) {
            sleep(700 - since);
        }
        lastKey = key;
        lastKeyTime = System.currentTimeMillis();
        int x0 = Player.posX;
        MidletPBSP.ms_vMain.keyPressed(key);
        long end = System.currentTimeMillis() + max;
        do {
            sleep(15);
        } while (go.getAsBoolean() && System.currentTimeMillis() < end);
        MidletPBSP.ms_vMain.keyReleased(key);
        sleep(20);
        if ((key == KEY_4 || key == KEY_6) && max >= 300 && Player.posX == x0 && Player.state != 6) {
            walk(Player.posY > 130 ? KEY_2 : KEY_8, () -> true, 250); // an item container in the way
        }
    }

    /** What a player fights now: the boss in its fight, else the nearest living minion of the current segment. */
    static Minion foe() {
        if (Level.phase == 4) {
            return Controls.boss.state == Minion.DEAD_STATE ? null : Controls.boss;
        }
        Minion best = null;
        for (int i = 0; Level.phase == 0 && Level.entities != null && i < Level.entities.size(); i++) {
            Minion m = (Minion) Level.entities.elementAt(i);
            if (m.lane == Level.segmentIndex && m.state != Minion.DEAD_STATE
                    && (best == null || Math.abs(m.worldX - Player.posX) < Math.abs(best.worldX - Player.posX))) {
                best = m;
            }
        }
        return best;
    }

    /**
     * One move of a player who lines up with the foe and swings from 10 to 42 px, turned to it.
     * A minion coming into that range is struck first (a hit stops its approach); when it is
     * about to come within its 11 px reach otherwise, the player steps out of its row. The boss
     * is only struck while it backs off after striking: while it comes, the player keeps
     * walking across its path (faster than it follows) until it strikes, and misses. The game's
     * own rules decide hits, stamina and damage.
     */
    static void fightStep(Minion m) {
        if (Player.state == 3 || Player.state == 5 || Player.state == 6 || Player.state == 8) {
            sleep(30);
            return;
        }
        int dx = m.worldX - Player.posX, dy = m.worldY - Player.posY, dist = Math.abs(dx);
        int toward = dx >= 0 ? KEY_6 : KEY_4, away = dx >= 0 ? KEY_4 : KEY_6;
        boolean facing = (dx >= 0) != Player.facingLeft;
        boolean coming = !m.attackDone && m.state != Minion.stateDodge && m.state != Minion.stateAttack
                && dist < (m == Controls.boss ? 48 : 20 + 2 * m.moveStep);
        boolean counter = m != Controls.boss && facing && dist >= 10 && dist <= 42 && Math.abs(dy) <= 16 && Player.stamina >= 5;
        if (coming && m == Controls.boss) {
            walk(Player.posY > 124 ? KEY_2 : KEY_8, () -> !m.attackDone && m.state != Minion.stateAttack, 1200);
        } else if (coming && Math.abs(dy) < 15 && !counter) {
            walk(dy > 0 && Player.posY > 80 || Player.posY > 170 ? KEY_2 : KEY_8, () -> Math.abs(m.worldY - Player.posY) < 16, 300);
        } else if (m == Controls.boss && !m.attackDone) {
            sleep(30);
        } else if (Math.abs(dy) > 16 && !coming) {
            walk(dy > 0 ? KEY_8 : KEY_2, () -> Math.abs(m.worldY - Player.posY) > 8, 300);
        } else if (dist > 42) {
            walk(toward, () -> Math.abs(m.worldX - Player.posX) > 36, 1500);
        } else if (dist < 10 || Player.stamina < 5 || (!facing && dist < 20)) {
            walk(away, () -> false, 60);
        } else if (!facing) {
            walk(toward, () -> false, 60);
        } else {
            press(KEY_5);
        }
    }

    /** Waits out the 2 s message of a fall or a clear, then confirms its prompt with 5. */
    static void confirmPrompt() {
        waitFor("the message", () -> !Controls.inputEnabled, 3000);
        sleep(2300);
        press(KEY_5);
    }

    /** Confirms the prompt of a clear and waits until the results screen has counted up. */
    static void toResults() {
        confirmPrompt();
        waitForScene(Controls.sceneResults);
        waitFor("the results", () -> ScreenRenderer.resultsShown, 10000);
    }

    /** The nearest unbroken container holding an item (kinds 1 and 2) within range px, or null. */
    static Enemy itemBox(int range) {
        Enemy best = null;
        for (int i = 0; Level.enemies != null && i < Level.enemies.size(); i++) {
            Enemy e = (Enemy) Level.enemies.elementAt(i);
            if (e.kind > 0 && e.state == 0 && e.worldX - 40 > Level.minCameraX && Math.abs(e.worldX - Player.posX) < range
                    && (best == null || Math.abs(e.worldX - Player.posX) < Math.abs(best.worldX - Player.posX))) {
                best = e;
            }
        }
        return best;
    }

    /**
     * Breaks a container with a swing from its left, level with its base (going round its row),
     * and steps onto the item; returns the energy gained on that step.
     */
    static int takeItem(Enemy box) {
        int x = box.worldX - 40, y = box.worldY - 10, round = y > 100 ? y - 24 : y + 24;
        for (int tries = 0; box.state == 0 && tries < 3; tries++) {
            if (Player.posX > x + 4) {
                walk(round > Player.posY ? KEY_8 : KEY_2, () -> Math.abs(round - Player.posY) > 3, 1500);
            }
            walk(Player.posX > x ? KEY_4 : KEY_6, () -> Math.abs(Player.posX - x) > 4, 3000);
            walk(y > Player.posY ? KEY_8 : KEY_2, () -> Math.abs(y - Player.posY) > 3, 1500);
            walk(KEY_6, () -> Player.posX < box.worldX - 30, 1000);
            for (long end = System.currentTimeMillis() + 3000; Player.stamina < 5 || Player.state > 2; sleep(20)) {
                if (System.currentTimeMillis() > end || !Level.suspended) {
                    return 0;
                }
            }
            press(KEY_5);
            sleep(150);
        }
        int energy = Player.energy;
        walk(KEY_6, () -> Player.posX < box.worldX + 4 && box.phase != 5, 1000);
        return Player.energy - energy;
    }

    /**
     * Plays until done holds (or fails after max ms): fights the foe, walks right when the
     * segment is clear or the goal is open, takes items when energy runs low, and fires the
     * special at the boss.
     */
    static void fight(String what, BooleanSupplier done, long max) {
        long end = System.currentTimeMillis() + max;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end || Player.dead) {
                fail("playing until " + what + ": dead " + Player.dead + ", segment " + Level.segmentIndex + ", phase "
                        + Level.phase + ", energy " + Player.energy + ", gauge " + Player.comboCount + ", minions "
                        + java.util.Arrays.toString(Level.entityCounts) + ", boss health " + Controls.boss.health);
            }
            Minion m = foe();
            Enemy box = Player.energy < 30 || (Level.phase == 1 && Player.energy < 45) ? itemBox(700) : null;
            if (Level.phase == 4 && Player.comboCount >= 37 && Player.state != 5) {
                press(SOFT_LEFT);
            } else if (box != null && Level.suspended) {
                takeItem(box);
            } else if (m != null) {
                fightStep(m);
            } else if (Level.phase <= 1 && Level.suspended) {
                walk(KEY_6, () -> foe() == null && Level.phase <= 1 && !done.getAsBoolean(), 3000);
            } else {
                sleep(30);
            }
        }
    }

    /** Like fight, but a fall is met the way a player meets it: "continue?" yes, and the act again (at most twice). */
    static void fightOn(String what, BooleanSupplier done, long max) {
        for (int falls = 0; ; falls++) {
            try {
                fight(what, done, max);
                return;
            } catch (AssertionError e) {
                if (!Player.dead || falls == 2) {
                    throw e;
                }
            }
            confirmPrompt();
            waitForScene(Controls.sceneContinue);
            press(KEY_5);
            waitForPlay();
        }
    }

    /** Stands in the way of the hardest-hitting minion of the segment, not fighting back, until the condition holds. */
    static void takeHits(String what, BooleanSupplier until, long max) {
        long end = System.currentTimeMillis() + max;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("taking hits until " + what + ": energy " + Player.energy);
            }
            Minion m = null;
            for (int i = 0; Level.entities != null && i < Level.entities.size(); i++) {
                Minion e = (Minion) Level.entities.elementAt(i);
                if (e.lane == Level.segmentIndex && e.state != Minion.DEAD_STATE && (m == null || e.damage > m.damage)) {
                    m = e;
                }
            }
            Minion foe = m;
            if (m == null || Player.state >= 5) {
                sleep(30);
            } else if (Math.abs(m.worldY - Player.posY) > 6) {
                walk(m.worldY > Player.posY ? KEY_8 : KEY_2, () -> Math.abs(foe.worldY - Player.posY) > 3, 300);
            } else if (Math.abs(m.worldX - Player.posX) > 30) {
                walk(m.worldX > Player.posX ? KEY_6 : KEY_4, () -> Math.abs(foe.worldX - Player.posX) > 20, 600);
            } else {
                sleep(100);
            }
        }
    }
}
