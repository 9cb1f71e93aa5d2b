import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Beating the boss of the fighter's last world (first fighter, world 1) shows her ending card, then the main menu. */
public class EndingTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
        saveProgress(1, 1, 3);
    }

    @Test
    public void beatingTheLastWorldsBossShowsTheEndingCardThenTheMainMenu() {
        go(KEY_5, Controls.sceneSavedGame);
        press(KEY_5);
        waitForPlay();
        fightOn("the boss beaten", () -> Player.upHeld, 240000);
        assertTrue("world 1 is the first fighter's last", Player.blocking);

        toResults();
        press(KEY_5);
        waitForScene(Controls.sceneFinalCard);
        // paint sets the scene, then loads the card and its song
        waitFor("the ending song", () -> Audio.currentSong == 7, 5000);
        int offset = ScreenRenderer.scrollOffset;
        waitFor("the ending text to scroll", () -> ScreenRenderer.scrollOffset > offset + 20, 5000);
        press(KEY_5);
        waitForScene(Controls.sceneMainMenu);
    }
}
