/*
 * Checks the static level data and the energy cap without playing. Every one of the nine maps must
 * have 10 rows of 48 codes, each code must be in 0..7 but not 4, and each segment must hold at
 * least one minion.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the level maps and of energy that Level and the items rely on. */
public class LevelRulesTest extends GameDriver {
    @Test
    public void everyMapIsTenRowsOfThreeSegmentsEachWithAMinion() {
        byte[][][] maps = {FrameSets.world1Stage1, FrameSets.world1Stage2, FrameSets.world1Stage3, FrameSets.world2Stage1,
                FrameSets.world2Stage2, FrameSets.world2Stage3, FrameSets.world3Stage1, FrameSets.world3Stage2, FrameSets.world3Stage3};
        for (int i = 0; i < maps.length; i++) {
            // Rebuilds the map's name from its index for the messages, e.g. i = 7 gives
            // world3Stage2.
            String name = "world" + (i / 3 + 1) + "Stage" + (i % 3 + 1);
            assertEquals(name, 10, maps[i].length);
            for (byte[] row : maps[i]) {
                assertEquals(name + " row length", 48, row.length);
                for (byte code : row) {
                    assertTrue(name + " code " + code, code >= 0 && code <= 7 && code != 4);
                }
            }
            for (int count : minionsPerSegment(maps[i])) {
                assertTrue(name + " has a segment without minions", count > 0);
            }
        }
    }

    @Test
    public void energyFromItemsStopsAtTheFullBar() {
        // Sets the energy directly so that the sums are exact: 20 + 14 = 34, then 34 + 42 = 76,
        // which is capped at 56.
        Player.energy = 20;
        Player.addEnergy(14);
        assertEquals(34, Player.energy);
        Player.addEnergy(42);
        assertEquals(56, Player.energy);
    }
}
