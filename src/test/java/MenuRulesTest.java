import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the menus rest on. Each test starts and ends on the main menu. */
public class MenuRulesTest extends GameDriver {
    static int promptRow, promptLanguage;

    /** First start without a locale, Arabic chosen from the list; the prompt is then answered by a tap. */
    @BeforeClass
    public static void start() {
        startGame(null);
        waitForScene(Controls.sceneLanguage);
        while (Controls.menuIndex != 4) {
            press(KEY_6);
        }
        press(KEY_5);
        waitForScene(2);
        sleep(300);
        promptRow = Controls.menuIndex;
        promptLanguage = Language.index;
        tap(88, 80); // "no"
        introToMainMenu();
    }

    @Test
    public void soundPromptAfterTheLanguageListHasARowHighlighted() {
        assertEquals("the stored \"arabe\" is read back", 4, promptLanguage);
        assertTrue("sound prompt row after choosing Arabic: " + promptRow + " (5 and 8 do nothing there)",
                promptRow == 1 || promptRow == 2);
    }

    /** Main menu -> Options -> Language. */
    static void openLanguageList() {
        while (Controls.menuIndex > 1) {
            press(KEY_2);
        }
        if (Controls.menuIndex == 0) {
            press(KEY_8);
        }
        go(KEY_5, Controls.sceneSettings);
        press(KEY_8);
        go(KEY_5, Controls.sceneLanguage);
    }

    @Test
    public void languageListSkipsScriptsTheDeviceCannotShow() {
        openLanguageList();
        boolean arabic = TextPainter.arabicAvailable, bengali = TextPainter.bengaliAvailable;
        try {
            TextPainter.arabicAvailable = false;
            TextPainter.bengaliAvailable = false;
            press(KEY_4);
            assertEquals("up skips both", 2, Controls.menuIndex);
            press(KEY_6);
            assertEquals("down from Portuguese with neither script", 2, Controls.menuIndex);
            TextPainter.bengaliAvailable = true;
            press(KEY_6);
            assertEquals(3, Controls.menuIndex);
            press(KEY_6);
            assertEquals("down from Bengali without Arabic", 3, Controls.menuIndex);
        } finally {
            TextPainter.arabicAvailable = arabic;
            TextPainter.bengaliAvailable = bengali;
        }
        go(SOFT_RIGHT, Controls.sceneSettings);
        assertEquals("back keeps the language", 4, Language.index);
        go(SOFT_RIGHT, Controls.sceneMainMenu);
    }

    /** The soft zones are 44 x 33 in the bottom corners, strict bounds: x 1..43 / 133..175, y 171..202. */
    @Test
    public void softZonesEndAtTheirEdges() {
        openLanguageList();
        tapNothing(44, 190);
        tapNothing(20, 170);
        tapTo(43, 171, Controls.sceneSettings); // left zone: choose
        tapNothing(132, 190);
        tapTo(133, 202, Controls.sceneMainMenu); // right zone: back
        assertEquals(1, Controls.menuIndex);
    }
}
