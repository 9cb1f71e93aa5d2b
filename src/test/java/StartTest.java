import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Logo, sound prompt, the five intro pages and the door screen lead to the main menu. */
public class StartTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    @Test
    public void startReachesTheMainMenuWithPlayHighlighted() {
        assertEquals(Controls.sceneMainMenu, Controls.scene);
        assertEquals(0, Controls.menuIndex);
        assertEquals(4, ScreenRenderer.creditsStage);
    }
}
