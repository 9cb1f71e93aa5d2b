/*
 * Starts the game with no locale so the first-start language list appears. It checks the list's
 * stepping against the scripts the device reports, stores the choice as a record and switches
 * Language.index. It then reopens the list from Options, where the choice is applied and stored
 * again as soon as it is confirmed.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The language list at a first start without a locale, and Options -> Language. */
public class LanguageTest extends GameDriver {
    @BeforeClass
    public static void start() {
        // A null locale makes the game show the language list before anything else.
        startGame(null);
        waitForScene(Controls.sceneLanguage);
    }

    @Test
    public void listSkipsBengaliStoresTheChoiceAndSwitchesAtOnce() throws Exception {
        assertTrue("this device shows Arabic but not Bengali", TextPainter.arabicAvailable && !TextPainter.bengaliAvailable);
        // The list may open on any row, so this steps toward row 2 (Portuguese) from either side.
        while (Controls.menuIndex != 2) {
            press(Controls.menuIndex < 2 ? KEY_6 : KEY_4);
        }
        press(KEY_6);
        assertEquals("down from Portuguese skips Bengali", 4, Controls.menuIndex);
        press(KEY_6);
        assertEquals("Arabic is the last entry", 4, Controls.menuIndex);
        press(KEY_4);
        assertEquals("up from Arabic skips Bengali", 2, Controls.menuIndex);
        press(KEY_4);
        assertEquals(1, Controls.menuIndex);
        assertEquals("still the first-start list", Controls.sceneLanguage, Controls.scene);

        press(KEY_5);
        // Scene 2 is the sound prompt that follows the language list; by then the choice is
        // already saved.
        waitForScene(2);
        assertArrayEquals(new String[] {"espanol"}, langRecords());
        assertEquals(1, Language.index);

        // Answers the sound prompt on its current row so that the intro and main menu follow.
        press(KEY_5);
        introToMainMenu();
        press(KEY_8);
        go(KEY_5, Controls.sceneSettings);
        press(KEY_8);
        go(KEY_5, Controls.sceneLanguage);
        assertEquals("the list opens on the language in use", 1, Controls.menuIndex);
        press(KEY_6);
        go(KEY_5, Controls.sceneSettings);
        assertEquals(2, Language.index);
        assertArrayEquals(new String[] {"brasil"}, langRecords());
    }
}
