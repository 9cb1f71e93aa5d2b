/*
 * Follows Audio.currentSong through the menu, a world 3 act, a game over and a retry. For each
 * song it checks that the MMAPI player reports STARTED, and it expects the world song to start
 * again after the continue prompt.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The menu, world and game-over songs are created and started per scene (music on). */
public class MusicTest extends GameDriver {
    @BeforeClass
    public static void start() {
        toMainMenu();
    }

    @Test
    public void menuWorldAndGameOverSongsPlay() {
        assertEquals("menu song", 1, Audio.currentSong);
        // The MMAPI Player is fully qualified because the game's own Player class has the same
        // simple name.
        assertEquals(javax.microedition.media.Player.STARTED, songState());
        toPlay(1);
        assertEquals("world 3 song", 4, Audio.currentSong);
        assertEquals(javax.microedition.media.Player.STARTED, songState());
        takeHits("the player falls", () -> Player.dead, 60000);
        // The game-over song can start a little after the death, so this polls for up to 3 s
        // rather than asserting at once.
        waitFor("the game-over song to start", () -> Audio.currentSong == 5
                && songState() == javax.microedition.media.Player.STARTED, 3000);
        confirmPrompt();
        waitForScene(Controls.sceneContinue);
        press(KEY_5);
        waitForPlay();
        assertEquals("world 3 song again", 4, Audio.currentSong);
        assertEquals("world 3 song started again", javax.microedition.media.Player.STARTED, songState());
    }
}
