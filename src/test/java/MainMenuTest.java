import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Rows Play and Options open their screens through the door, and back returns to the menu
 * on the same row. (Help and Credits: HelpCreditsTest; Exit: ExitTest.)
 */
public class MainMenuTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    static void throughTheDoor(int key, int scene) {
        press(key);
        waitFor("the door to close", () -> ScreenRenderer.topSlideOffset == 0, 5000);
        waitForScene(scene);
        settle();
        assertEquals("the door is open again", -203, ScreenRenderer.topSlideOffset);
    }

    @Test
    public void playAndOptionsOpenAndBackKeepsTheRow() {
        press(KEY_2);
        assertEquals("Play is the first row", 0, Controls.menuIndex);
        throughTheDoor(KEY_5, Controls.sceneCharSelect);
        throughTheDoor(SOFT_RIGHT, Controls.sceneMainMenu);
        assertEquals(0, Controls.menuIndex);

        press(KEY_8);
        throughTheDoor(KEY_5, Controls.sceneSettings);
        throughTheDoor(SOFT_RIGHT, Controls.sceneMainMenu);
        assertEquals(1, Controls.menuIndex);
        for (int i = 0; i < 4; i++) {
            press(KEY_8);
        }
        assertEquals("Exit is the last row", 4, Controls.menuIndex);
    }
}
