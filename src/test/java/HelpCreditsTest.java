/*
 * Walks the Help screen's three pages with keys and taps, then opens Credits. Each screen must
 * come back to the main menu on its own row: Help on row 2 and Credits on row 3.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Three help pages paged with 4/6 and taps, then credits; each returns to its menu row. */
public class HelpCreditsTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    @Test
    public void helpPagesAndCreditsReturnToTheirRows() {
        // Two downs from Play (row 0) reach the Help row, which the later check confirms as row 2.
        press(KEY_8);
        press(KEY_8);
        go(KEY_5, Controls.sceneHelp);
        assertEquals("first page", 0, Controls.menuIndex);
        // 4 on the first page leaves the index at 0, so paging does not wrap backwards.
        press(KEY_4);
        assertEquals(0, Controls.menuIndex);
        press(KEY_6);
        press(KEY_6);
        // This third 6 goes past the last page and must leave the index at 2.
        press(KEY_6);
        assertEquals("three pages", 2, Controls.menuIndex);
        press(KEY_4);
        assertEquals(1, Controls.menuIndex);
        tap(150, 100);
        assertEquals("a tap on the right half pages forward", 2, Controls.menuIndex);
        tap(20, 100);
        assertEquals("a tap on the left half pages back", 1, Controls.menuIndex);
        press(KEY_5);
        assertEquals("5 pages forward", 2, Controls.menuIndex);
        go(KEY_5, Controls.sceneMainMenu); // 5 on the last page leaves
        assertEquals(2, Controls.menuIndex);

        press(KEY_8);
        go(KEY_5, Controls.sceneCredits);
        // Credits has no pages, so the right soft key leaves it at once.
        go(SOFT_RIGHT, Controls.sceneMainMenu);
        assertEquals(3, Controls.menuIndex);
    }
}
