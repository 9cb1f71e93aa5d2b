/*
 * Runs from a fresh start to the menus using only taps. It goes through the sound prompt, the
 * intro pages, the door, the main menu, Options, Sound, Language, Exit, character select and
 * Credits. Taps that fall between rows must do nothing, and each screen must come back to the main
 * menu on its own row.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Touch menus: start, main menu, options, sound, language, exit, play and credits by taps only.
 * A tap on the strict edge of a zone does nothing. (Help paging by taps: HelpCreditsTest.)
 */
public class TouchMenuTest extends GameDriver {
    /**
     * These points lie inside the bottom soft zones: the left one is x 1..43 and the right one is
     * x 133..175, both at y 171..202.
     */
    static final int RIGHT_ZONE_X = 160, LEFT_ZONE_X = 20, ZONE_Y = 190;

    @BeforeClass
    public static void start() {
        startGame("en");
    }

    @Test
    public void menusWorkByTaps() {
        waitForScene(2);
        // y 134 is below the yes row, so this tap hits nothing.
        tapNothing(88, 134);
        tap(88, 120); // "yes"
        waitForScene(3);
        assertTrue(Audio.enabled);
        // Each left-zone tap turns an intro page, until creditsStage leaves 0.
        while (ScreenRenderer.creditsStage == 0) {
            tap(LEFT_ZONE_X, ZONE_Y); // next page
        }
        tap(RIGHT_ZONE_X, ZONE_Y); // skip
        waitForScene(Controls.sceneDoor);
        // The door takes taps only once its top half has slid fully closed (offset 0).
        waitFor("the door prompt", () -> ScreenRenderer.topSlideOffset == 0, 15000);
        tapTo(88, 100, Controls.sceneMainMenu);

        // y 55 lies between the Play and Options rows.
        tapNothing(88, 55);
        tapTo(88, 70, Controls.sceneSettings);
        tapTo(88, 70, Controls.sceneVolume);
        tap(88, 70);
        assertFalse("the music row switches music off", Audio.enabled);
        int level = Audio.volumeLevel;
        // y 115 is between the music and volume rows, so the level must not change.
        tap(88, 115);
        assertEquals(level, Audio.volumeLevel);
        tap(88, 125);
        assertEquals("the volume row steps the level", level + 1, Audio.volumeLevel);
        tapTo(RIGHT_ZONE_X, ZONE_Y, Controls.sceneSettings);

        tapTo(88, 125, Controls.sceneLanguage);
        assertEquals(0, Controls.menuIndex);
        tap(130, 100);
        assertEquals("right half: next language", 1, Controls.menuIndex);
        // Forward to 2 and then back to 1, which checks both halves from the same row.
        tap(130, 100);
        tap(40, 100);
        assertEquals("left half: previous language", 1, Controls.menuIndex);
        tapTo(LEFT_ZONE_X, ZONE_Y, Controls.sceneSettings);
        assertEquals(1, Language.index);
        tapTo(RIGHT_ZONE_X, ZONE_Y, Controls.sceneMainMenu);
        assertEquals(1, Controls.menuIndex);

        // y 156 is the Exit row, the last row of the main menu (row 4).
        tapTo(88, 156, Controls.sceneExit);
        tapTo(88, 70, Controls.sceneMainMenu); // "no"
        assertEquals(4, Controls.menuIndex);
        tapTo(88, 40, Controls.sceneCharSelect);
        tapTo(RIGHT_ZONE_X, ZONE_Y, Controls.sceneMainMenu);
        assertEquals(0, Controls.menuIndex);
        tapTo(88, 127, Controls.sceneCredits);
        tapTo(88, 100, Controls.sceneMainMenu);
        assertEquals(3, Controls.menuIndex);
    }
}
