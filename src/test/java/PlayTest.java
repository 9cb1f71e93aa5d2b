/*
 * Plays world 2, act 1 as the first fighter using raw key events. It checks walking, the dash
 * window, the two swing costs, minion hits, picking up an item from a container, clearing a
 * segment, camera scrolling and the special attack. Later steps depend on earlier ones: energy
 * must already be below 56 for the item to give any, and the gauge fills only through fighting.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Playing an act with the keys (first fighter, world 2, act 1). */
public class PlayTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        toPlay(0);
    }

    /**
     * Holds 5 until the player enters state 3, so the release cannot come before the swing begins.
     */
    private static void swing() {
        MidletPBSP.ms_vMain.keyPressed(KEY_5);
        waitFor("a swing", () -> Player.state == 3, 1000);
        MidletPBSP.ms_vMain.keyReleased(KEY_5);
    }

    @Test
    public void movesDashesSwingsHitsPicksUpItemsFiresTheSpecialAndScrolls() {
        int x0 = Player.posX, y0 = Player.posY;
        walk(KEY_6, () -> true, 500);
        assertTrue("6 moves right", Player.posX > x0 + 20 && Player.posY == y0);
        walk(KEY_2, () -> true, 300);
        assertTrue("2 moves up", Player.posY < y0 - 10);

        // Waits past the 650 ms window so that the next 6 counts as a step, not as a dash.
        sleep(700);
        MidletPBSP.ms_vMain.keyPressed(KEY_6);
        waitFor("a step", () -> Player.state == 2, 1000);
        MidletPBSP.ms_vMain.keyReleased(KEY_6);
        waitFor("the step's end", () -> Player.state == 1, 1000);
        MidletPBSP.ms_vMain.keyPressed(KEY_6);
        waitFor("a dash on the second press within 650 ms", () -> Player.state == 8, 1000);
        MidletPBSP.ms_vMain.keyReleased(KEY_6);

        // Stamina must be full so that the swing is the heavy one: 56 − 28 = 28, which is ≤ 30.
        waitFor("full stamina", () -> Player.stamina == 56 && Player.state == 1, 5000);
        swing();
        assertTrue("heavy swing costs 28: " + Player.stamina, Player.stamina <= 30);
        waitFor("the swing's end", () -> Player.state == 1, 2000);
        // Stamina is now below 39, so the next swing is the light dig and costs at most 5.
        int stamina = Player.stamina;
        swing();
        assertTrue("light dig below 39 costs 5: " + stamina + " -> " + Player.stamina,
                Player.stamina < stamina && Player.stamina >= stamina - 5);

        // A minion's hit, then the energy item of the container at column 4, row 7.
        takeHits("a minion's hit", () -> Player.energy < 56, 20000);
        Enemy box = null;
        for (int i = 0; i < Level.enemies.size(); i++) {
            Enemy e = (Enemy) Level.enemies.elementAt(i);
            // Columns are 44 px wide, so 4 * 44 + 22 = 198 is the centre of column 4. Kind 1 marks
            // a container, and the last match is kept.
            box = e.kind == 1 && e.worldX == 4 * 44 + 22 ? e : box; // column 4, row 7
        }
        // Energy is already below 56 from the minion's hit, so a gain greater than 0 shows that
        // the item was taken.
        int gain = takeItem(box);
        assertEquals("the item is taken", 5, box.phase);
        assertTrue("the item gives energy: " + gain, gain > 0);

        Minion first = foe();
        int health = first.health;
        fight("a hit on a minion", () -> first.health < health, 20000);
        fight("its fall", () -> first.dead, 30000);
        fight("the first segment cleared", () -> Level.segmentIndex == 1, 40000);
        // 704 − 176 = 528, so the camera has to move past that point for the view to count as
        // scrolling.
        fight("the view scrolling on", () -> Level.cameraX > 704 - 176, 20000);

        // Keeps fighting until the gauge is at 37 and some minion is within 60 px horizontally, so
        // the special has a target on screen.
        fight("a full special gauge", () -> Player.comboCount >= 37 && foe() != null
                && Math.abs(foe().worldX - Player.posX) < 60, 60000);
        assertEquals("the gauge stops at 37", 37, Player.comboCount);
        Minion near = foe();
        int nearHealth = near.health;
        // The special is fired only once the player is free (state 1 or 2), not in the middle of a
        // swing or a hit.
        waitFor("a free player", () -> Player.state == 1 || Player.state == 2, 2000);
        press(SOFT_LEFT);
        assertTrue("explosions", Timer.active);
        assertEquals(0, Player.comboCount);
        assertTrue("the special hits the minion on screen", near.health < nearHealth);
    }
}
