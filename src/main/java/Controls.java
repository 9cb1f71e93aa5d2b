/*
 * Runs the game's canvas: a loop that repaints, keeps time and animation counters, turns touches
 * and key presses into shared static input flags, and runs each scene's menu or game logic on
 * those flags. Per frame, run calls repaint and serviceRepaints, so paint first draws the current
 * scene through ScreenRenderer or Level and loads missing images. The logic for that frame runs
 * only after that. All state is static and shared with ScreenRenderer, Level, Player and Audio.
 * Scene changes follow a fixed order: set scene, release images (which clears graphicsLoaded), and
 * let loadSceneImages reload for the new scene. Language and save progress persist in two RMS
 * record stores that each hold one record.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Every field is static, so the other classes read and write the same flags and images; the
 * instance supplies the Canvas callbacks and the run loop.
 */
public final class Controls extends Canvas implements Runnable {

    public static boolean started;
    /**
     * True only when the device reports both press and drag events. Every rectangle and pad test
     * returns false without it; isSpriteTouched does not check it.
     */
    public static boolean demoMode;
    /**
     * Set once the logo-scene load has been attempted, even if an image failed to load.
     */
    public static boolean imagesReady;
    /**
     * Handle opened by openLangStore and closed by closeLangStore. The store keeps one record
     * holding a language name, which loadLanguage maps to Language.index 0 to 4.
     */
    private static RecordStore langStore;
    /**
     * Handle for the save store, whose one record carries the character, stage and act indices in
     * its first three bytes.
     */
    private static RecordStore saveStore;
    private static String langName;
    private static String saveData;
    /**
     * Set when microedition.locale is absent or shorter than two characters, or when loadLanguage
     * finds no usable stored name. A two-letter locale that matches no case leaves it unchanged.
     */
    private static boolean localeMissing;
    public static boolean hasSave;
    /**
     * Number of 100 ms steps counted this frame, always from 1 to 5.
     */
    private static int frameTicks;
    private static long frameStartTime;
    /**
     * Time up to which steps have been counted. It advances only in 100 ms multiples, so leftover
     * milliseconds carry over to the next frame.
     */
    private static long tickTime;
    private static long fpsTimerStart;
    private static int fps;
    private static int frameCounter;
    /**
     * These counters advance by animStep each frame and wrap to 0 once they reach their limit.
     * With the step of 2, animTick20 runs 0, 2, …, 18 and returns to 0 every ten frames, animTick5
     * runs 0, 2, 4, and animTick3 alternates between 0 and 2.
     */
    public static int animTick25;
    public static int animTick20;
    public static int animTick15;
    public static int animTick10;
    public static int animTick5;
    public static int animTick3;
    private static String localeTag;
    /**
     * Current scene id, compared against the constants below. It starts at 0, which paint treats
     * as the logo screen.
     */
    public static byte scene;
    private static byte sceneIdle;
    public static byte sceneLanguage;
    private static byte sceneTitle;
    private static byte sceneLevelIntro;
    public static byte sceneMainMenu;
    public static byte sceneCharSelect;
    public static byte sceneSettings;
    public static byte sceneHelp;
    public static byte sceneCredits;
    public static byte sceneExit;
    public static byte sceneDoor;
    public static byte sceneVolume;
    public static byte sceneGame;
    public static byte scenePause;
    public static byte sceneQuit;
    public static byte sceneSavedGame;
    public static byte sceneContinue;
    public static byte sceneFinalCard;
    public static byte sceneResults;
    public static byte sceneInstructions;
    /**
     * Counts logo paints; the logo scene moves on once it passes 2.
     */
    private static int logoTimer;
    /**
     * When false, run skips both touch mapping and scene logic. Confirming in most menus turns it
     * off so a single action is not repeated while a transition plays. Paint turns it back on in
     * the menu, intro, door and game scenes.
     */
    public static boolean inputEnabled;
    /**
     * Mirrors menuIndex on scenes with pages or portraits (character select, help, instructions).
     */
    public static byte selectedOption;
    /**
     * Highlighted entry of the current scene, and the argument paint passes to updateTransition or
     * updateGameState, so it also selects where a transition leads. The range depends on the
     * scene: 0–4 for languages, 1–2 on the title, 1 or 3 on the volume screen.
     */
    public static byte menuIndex;
    /**
     * Step added to every animTick counter per frame; the static block sets it to 2.
     */
    private static byte animStep;
    /**
     * Input flags, set by keyPressed (and, through it, by the touch mapping) and consumed by the
     * scene logic in run. A press clears the opposite direction, so one press never leaves up and
     * down both set.
     */
    public static boolean downPressed;
    public static boolean upPressed;
    public static boolean leftPressed;
    public static boolean rightPressed;
    public static boolean confirmPressed;
    /**
     * Asks paint to call ScreenRenderer.updateTransition with menuIndex in the scenes that check
     * it.
     */
    public static boolean showPanel;
    /**
     * Asks paint to call ScreenRenderer.updateGameState with menuIndex in the volume, game,
     * level-select, controls and game-over scenes.
     */
    public static boolean pendingAction;
    /**
     * Set when option 1 of the settings scene is confirmed. While it is set, the menu scene keeps
     * showing its list and transition instead of moving on to the title.
     */
    public static boolean requestOptions;
    /**
     * Language index copied from Language.index when the menu loads and updated on confirm; ok
     * restores it into menuIndex.
     */
    private static byte savedMenuIndex;
    /**
     * Set by the logo paint; the menu paint uses it to pass through to the title only once after
     * the logo.
     */
    private static boolean logoDrawn;
    public static boolean cancelPressed;
    public static boolean okPressed;
    public static boolean attackLatched;
    public static boolean specialLatched;
    /**
     * Blink state of drawBanner, flipped each time animTick20 wraps to 0.
     */
    public static boolean messageHidden;
    /**
     * Set when the game is paused through the pause button, ok or hideNotify. While it is set,
     * loadSceneImages skips reloading the item, enemy and character sheets, and the volume scene
     * sends ok to updateGameState instead of a transition.
     */
    public static boolean gamePaused;
    /**
     * actIndex starts at 1 when a character is chosen. charIndex is 1–3 from that choice and
     * stageIndex follows from it. loadSceneImages uses these to pick sheets and backgrounds, and
     * loadSavegame restores them.
     */
    public static byte actIndex;
    public static byte difficulty;
    public static byte world;
    private static int frameCount;
    /**
     * Guards loadSceneImages so a scene's images load once. releaseImages and applyState
     * clear it, and the next paint reloads for whatever scene is then current.
     */
    private static boolean graphicsLoaded;
    private static Image backgroundImage;
    /**
     * Two sprites over one background image. The second uses transform 1
     * (Sprite.TRANS_MIRROR_ROT180), which shows the image flipped top to bottom.
     */
    public static Sprite backgroundLayer;
    public static Sprite groundLayer;
    public static Image levelBackFar;
    public static Image levelBackNear;
    public static Image levelMidLayer;
    private static Image logoImage;
    public static Image selectorOff;
    public static Image selectorOn;
    private static Image doorUpImage;
    private static Image doorUnderImage;
    public static Sprite doorUpSprite;
    public static Sprite doorUnderSprite;
    public static Image footerImage;
    public static Image backButtonImage;
    public static Image arrowRight;
    public static Image help2Image;
    public static Image help3Image;
    private static Image arrowImage;
    public static Image soundOnImage;
    public static Image soundOffImage;
    public static Image volumeBar1Image;
    public static Image volumeBar2Image;
    public static Image volumeBar3Image;
    public static Image volumeBar4Image;
    public static Image selectCharImage1;
    public static Image selectCharImage3;
    public static Image selectCharImage2;
    public static Image animSheetImage;
    public static Sprite robertoSprite;
    public static Sprite ruslaSprite;
    public static Sprite maxSprite;
    public static Image enemy1Image;
    public static Image enemy2Image;
    public static Image enemy3Image;
    public static Image forwardArrowImage;
    private static Image padCircleImage;
    private static Image padBallImage;
    public static Sprite aimBase;
    public static Sprite padBallSprite;
    private static Image explosionImage;
    public static Sprite explosionSprite;
    private static Image attackButtonImage;
    private static Image specialButtonImage;
    private static Image pauseButtonImage;
    public static Sprite attackButtonSprite;
    public static Sprite specialButtonSprite;
    public static Sprite pauseButtonSprite;
    public static Image upPanelImage;
    public static Sprite pointerLeft;
    public static Sprite pointerRight;
    public static Image itemContainerImage;
    public static Image selectCharImage;
    public static Image itemImage;
    public static Image finalImage;
    /**
     * Twelve frame indices, matching the 3-column by 4-row grid the explosion sprite is cut into.
     */
    private static int[] explosionFrames = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    };
    public static Image enemySheetImage;
    public static Attacks boss;
    public static Image hitImage;
    /**
     * Current pointer position. It is -100 after clearPointerPress, which no rectangle test can
     * match because every rectangle starts at 0 or more with strict bounds.
     */
    static int pointerX;
    static int pointerY;
    /**
     * Where the current press began. Sprite and pad tests use this position rather than the live
     * one, so a finger that slides off a button still counts. It is -500 after a handled tap.
     */
    private static int lastPressX;
    private static int lastPressY;
    /**
     * 0 cleared, 1 released or consumed, 2 pressed, 3 dragging. Rectangle, pad and sprite tests
     * all fail while it is 1.
     */
    private static int pointerState;
    /**
     * Drag events since the press. It is forced to 5 when isTouchInRect consumes a touch, which
     * makes isPadTapped fail.
     */
    private static int pointerHoldCount;
    private int pressCount;
    /**
     * The soft-button zones are 44 wide and 33 high at the bottom corners. With strict bounds, the
     * left zone takes x 1–43 and y 171–202.
     */
    private static int leftZoneWidth;
    private static int bottomZoneHeight;

    /**
     * Enters full-screen mode and records touch support. It also sets Language.index from the
     * device locale, before loadLanguage can replace it with a stored choice.
     */
    public Controls() {
        super();
        pressCount = 0;
        setFullScreenMode(true);
        demoMode = hasPointerEvents() && hasPointerMotionEvents();
        detectLocale();
    }

    /**
     * Main loop, never exits. Each pass repaints and waits for paint, then counts time, advances
     * the animation counters, maps any pending touch to key flags, and runs the current scene's
     * logic. Paint and logic thus alternate, and a flag set by logic, such as showPanel, is acted
     * on by the next paint.
     */
    public final void run() {
        // Text setup runs once, before the first paint that draws text.
        TextPainter.init();
        while (true) {
            Audio.update();
            repaint();
            serviceRepaints();
            // fixed 100 ms logic steps, at most five per frame
            frameStartTime = System.currentTimeMillis();
            // Example: if 250 ms have passed since tickTime, frameTicks is 2 and tickTime advances
            // by 200, leaving 50 ms for the next frame. A long stall still counts at most five
            // steps.
            frameTicks = (int)((frameStartTime - tickTime) / 100L);
            if (frameTicks > 5) {
                frameTicks = 5;
            }
            if (frameTicks == 0) {
                frameTicks = 1;
                // Under 100 ms elapsed: the loop yields until a full step has passed, then counts
                // exactly one.
                while (System.currentTimeMillis() - tickTime < 100L) {
                    Thread.yield();
                }
            }
            tickTime += frameTicks * 100;
            frameCounter++;
            // Starts a new counting window whenever more than a millisecond has passed, copying
            // the frames counted so far into fps.
            if (System.currentTimeMillis() - fpsTimerStart > 1L) {
                fpsTimerStart = System.currentTimeMillis();
                fps = frameCounter;
                frameCounter = 0;
            }
            // Any fps of 1 or more passes this test (1 * 100 = 100 > 10), giving a 40 ms pause
            // before the logic runs.
            if (fps * 100 > 10) {
                try {
                    Thread.sleep(40L);
                } catch (Exception e2) {
                    // intentionally empty
                }
            }
            // Example: animTick25 goes 22, 24, then 26, which is at least 25, so it resets to 0
            // rather than carrying the remainder.
            animTick25 += animStep;
            if (animTick25 >= 25) {
                animTick25 = 0;
            }
            animTick20 += animStep;
            if (animTick20 >= 20) {
                animTick20 = 0;
            }
            animTick15 += animStep;
            if (animTick15 >= 15) {
                animTick15 = 0;
            }
            animTick10 += animStep;
            if (animTick10 >= 10) {
                animTick10 = 0;
            }
            animTick5 += animStep;
            if (animTick5 >= 5) {
                animTick5 = 0;
            }
            animTick3 += animStep;
            if (animTick3 >= 3) {
                animTick3 = 0;
            }
            // With input disabled, the whole touch and scene block is skipped; only the garbage
            // collection and frame count at the end run.
            if (inputEnabled) {
            // Touch mapping: each scene tests fixed rectangles inside the 176×203 area and turns a
            // hit into a keyPressed code or a direct menuIndex change, so the keypad logic below
            // handles touch and keys alike. After a hit, resetLastPress and clearPointerPress move
            // both positions off-screen so the same tap is not handled twice.
            if (demoMode) {
                final Controls boton_menu = this;
                if (scene == sceneLanguage) {
                    // The left half of the area above the ok button sends code -13 (up) and the
                    // right half code -12 (down). Example: with a 33-pixel-high ok image, both
                    // halves end at y 170, just above the soft-button zones.
                    if (isTouchInRect(0, 0, 88, 203 - footerImage.getHeight(), true, false)) {
                        boton_menu.keyPressed(-13);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(88, 0, 176, 203 - footerImage.getHeight(), true, false)) {
                        boton_menu.keyPressed(-12);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInLeftZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-20);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInRightZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneMainMenu) {
                    // Five 29-pixel rows from y 26, each selecting its row and confirming.
                    // Example: a tap at y 100 falls in 84–112, so menuIndex becomes 2. The exact
                    // boundary pixels (54, 83 and so on) match no row.
                    if (isTouchInRect(0, 26, 176, 54, true, false)) {
                        menuIndex = 0;
                        selectedOption = 0;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 55, 176, 83, true, false)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 84, 176, 112, true, false)) {
                        menuIndex = 2;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 113, 176, 141, true, false)) {
                        menuIndex = 3;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 142, 176, 170, true, false)) {
                        menuIndex = 4;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneCharSelect) {
                    // The three columns at y 48–90 only highlight a portrait. Confirming needs the
                    // left zone (code -23), and the right zone sends ok.
                    if (isTouchInRect(0, 48, 66, 90, true, false)) {
                        menuIndex = 0;
                        selectedOption = 0;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(66, 48, 110, 90, true, false)) {
                        menuIndex = 1;
                        selectedOption = 1;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(110, 48, 176, 90, true, false)) {
                        menuIndex = 2;
                        selectedOption = 2;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInRightZone(leftZoneWidth)) {
                        inputEnabled = false;
                        boton_menu.keyPressed(-21);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInLeftZone(leftZoneWidth)) {
                        inputEnabled = false;
                        boton_menu.keyPressed(-23);
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneSettings) {
                    // Two rows select entries 0 and 1 and confirm at once; only the right zone
                    // backs out.
                    if (isTouchInRect(0, 55, 176, 83, true, false)) {
                        menuIndex = 0;
                        inputEnabled = false;
                        boton_menu.keyPressed(-23);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 113, 176, 141, true, false)) {
                        menuIndex = 1;
                        inputEnabled = false;
                        boton_menu.keyPressed(-23);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInRightZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneHelp) {
                    // The right zone is tested first, so a tap at (150, 190) sends ok rather than
                    // turning the page. Otherwise the strip left of x 74 turns back and the strip
                    // right of x 102 turns forward, kept within pages 0–2; taps between 74 and 102
                    // do nothing.
                    if (!isTapInRightZone(leftZoneWidth)) {
                        if (isTouchInRect(0, 0, 74, 203, true, false)) {
                            if (menuIndex > 0) {
                                menuIndex--;
                            }
                            resetLastPress();
                            clearPointerPress();
                        } else if (isTouchInRect(102, 0, 176, 203, true, false)) {
                            if (menuIndex < 2) {
                                menuIndex++;
                            }
                            resetLastPress();
                            clearPointerPress();
                        }
                    } else {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneExit) {
                    // Rows choose entries 1 and 2 and confirm. The right zone first resets the
                    // choice to 1, then sends ok.
                    if (isTouchInRect(0, 55, 176, 83, true, false)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 113, 176, 141, true, false)) {
                        menuIndex = 2;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInRightZone(leftZoneWidth)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneCredits) {
                    // Any tap sends ok; tappedAnywhere has already cleared the pointer.
                    if (tappedAnywhere()) {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneDoor) {
                    // Any tap confirms.
                    if (tappedAnywhere()) {
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneLevelIntro) {
                    // The right zone sends ok, which skips straight to the door. The left zone
                    // sends cancel, which the intro logic treats like confirm.
                    if (isTapInRightZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInLeftZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-20);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneTitle) {
                    // The two title rows (y 66–94 for entry 1, y 106–134 for entry 2) release all
                    // images at once. The confirm branch below then releases them again before
                    // switching scene.
                    if (isTouchInRect(0, 66, 176, 94, true, false)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                        releaseImages();
                    } else if (isTouchInRect(0, 106, 176, 134, true, false)) {
                        menuIndex = 2;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                        releaseImages();
                    }
                } else if (scene == sceneVolume) {
                    // Rows overlap, so order decides. y 56–89 toggles sound. y 85–118 matches the
                    // guard and does nothing. Only y 119–147 steps the volume, 0→1→2→3 and back to
                    // 0. Example: y 115 is ignored and y 125 raises the volume. Input stays
                    // enabled.
                    if (isTapInRightZone(leftZoneWidth)) {
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 55, 176, 90, true, false)) {
                        Audio.enabled = !Audio.enabled;
                        resetLastPress();
                        clearPointerPress();
                    } else if (!isTouchInRect(0, 84, 176, 119, true, false)) {
                        if (isTouchInRect(0, 113, 176, 148, true, false)) {
                            if (Audio.volumeLevel >= 0 && Audio.volumeLevel <= 2) {
                                Audio.volumeLevel++;
                                Audio.applyVolume();
                            } else if (Audio.volumeLevel == 3) {
                                Audio.volumeLevel = 0;
                                Audio.applyVolume();
                            }
                            resetLastPress();
                            clearPointerPress();
                        }
                    }
                } else if (scene == sceneGame) {
                    // Buttons are tested at the press's start point. Attack sends 53 (confirm).
                    // Pause sends ok and sets gamePaused, but only while the player is neither
                    // locked, holding up, nor dead. Special sends cancel once Player.comboCount
                    // reaches 37.
                    if (isSpriteTouched(attackButtonSprite)) {
                        boton_menu.keyPressed(53);
                        resetLastPress();
                        clearPointerPress();
                    } else if (isSpriteTouched(pauseButtonSprite)) {
                        if (!Player.attackLocked && !Player.upHeld && !Player.dead) {
                            pendingAction = true;
                            boton_menu.keyPressed(-21);
                            gamePaused = true;
                            resetLastPress();
                            clearPointerPress();
                        }
                    } else if (Player.comboCount >= 37 && isSpriteTouched(specialButtonSprite)) {
                        boton_menu.keyPressed(-20);
                        resetLastPress();
                        clearPointerPress();
                    }
                    // While the player is locked, holding up or dead, a tap anywhere confirms, on
                    // top of any button hit above.
                    if ((Player.attackLocked || Player.upHeld || Player.dead) && tappedAnywhere()) {
                        boton_menu.keyPressed(53);
                        resetLastPress();
                        clearPointerPress();
                    }
                    // After the finger lifts, releasing code 53 clears confirmPressed.
                    // clearPointerPress then sets the state to 0, so this runs once per release.
                    if (pointerState == 1) {
                        boton_menu.keyReleased(53);
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == scenePause) {
                    // Three rows choose entries 0–2 and confirm at once.
                    if (isTouchInRect(0, 26, 176, 54, true, false)) {
                        menuIndex = 0;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 55, 176, 83, true, false)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 84, 176, 112, true, false)) {
                        menuIndex = 2;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                } else if (scene == sceneQuit) {
                    // The right-zone test here passes bottomZoneHeight as the width, so the zone
                    // is narrower: x 144–175 instead of 133–175.
                    if (isTouchInRect(0, 55, 176, 83, true, false)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTouchInRect(0, 113, 176, 141, true, false)) {
                        menuIndex = 2;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    } else if (isTapInRightZone(bottomZoneHeight)) {
                        menuIndex = 1;
                        boton_menu.keyPressed(-21);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                }
                else if (scene == sceneSavedGame)
                {
                    // Rows set confirmPressed directly instead of going through keyPressed, and
                    // leave input enabled. The right-zone ok exists only in the non-compact
                    // layout.
                    if (!ScreenRenderer.compactLayout)
                    {
                        if (isTouchInRect(0, 84, 176, 112, true, false))
                        {
                            menuIndex = 0;
                            confirmPressed = true;
                            resetLastPress();
                            clearPointerPress();
                        }
                        else if (isTouchInRect(0, 113, 176, 141, true, false))
                        {
                            menuIndex = 1;
                            confirmPressed = true;
                            resetLastPress();
                            clearPointerPress();
                        }
                        else if (isTapInRightZone(leftZoneWidth))
                        {
                            menuIndex = 0;
                            boton_menu.keyPressed(-21);
                            inputEnabled = false;
                            resetLastPress();
                            clearPointerPress();
                        }
                    }
                    else if (isTouchInRect(0, 84, 176, 112, true, false))
                    {
                        menuIndex = 0;
                        confirmPressed = true;
                        resetLastPress();
                        clearPointerPress();
                    }
                    else if (isTouchInRect(0, 113, 176, 141, true, false))
                    {
                        menuIndex = 1;
                        confirmPressed = true;
                        resetLastPress();
                        clearPointerPress();
                    }
                }
                else if (scene == sceneContinue)
                {
                    // Two rows pick entry 0 or 1 and confirm.
                    if (isTouchInRect(0, 55, 176, 83, true, false))
                    {
                        menuIndex = 0;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                    else if (isTouchInRect(0, 113, 176, 141, true, false))
                    {
                        menuIndex = 1;
                        boton_menu.keyPressed(-23);
                        inputEnabled = false;
                        resetLastPress();
                        clearPointerPress();
                    }
                }
                else if (scene == sceneFinalCard)
                {
                    // The left zone resets the choice to 0 and sends cancel, which the final-card
                    // logic handles like confirm.
                    if (isTapInLeftZone(leftZoneWidth))
                    {
                        menuIndex = 0;
                        boton_menu.keyPressed(-20);
                        resetLastPress();
                        clearPointerPress();
                    }
                }
                else if (scene == sceneResults)
                {
                    // The whole area is tested without consuming, so pointerState is not forced to
                    // 1; confirmPressed then reaches the game-over logic below.
                    if (isTouchInRect(0, 0, 176, 203, false, true))
                    {
                        confirmPressed = true;
                        resetLastPress();
                        clearPointerPress();
                    }
                }
                else if (scene == sceneInstructions)
                {
                    // The left zone is checked before the left strip, so a tap at (20, 190)
                    // confirms while a tap at (20, 100) turns back a page.
                    if (isTapInLeftZone(leftZoneWidth))
                    {
                        boton_menu.keyPressed(-23);
                        resetLastPress();
                        clearPointerPress();
                    }
                    else if (isTouchInRect(0, 0, 74, 203, true, false))
                    {
                        if (menuIndex > 0)
                        {
                            menuIndex--;
                        }
                        resetLastPress();
                        clearPointerPress();
                    }
                    else if (isTouchInRect(102, 0, 176, 203, true, false))
                    {
                        if (menuIndex < 2)
                        {
                            menuIndex++;
                        }
                        resetLastPress();
                        clearPointerPress();
                    }
                }
            }
            // Language list: down and up move through entries 0–4 while skipping scripts
            // TextPainter cannot show.
            if (scene == sceneLanguage) {
                if (downPressed) {
                    menuIndex++;
                    if (menuIndex > 4) {
                        menuIndex = 4;
                    }
                    // Trace going down from 2 with Bengali missing but Arabic present: 3 becomes
                    // 4. With both missing, 3 falls back to 2. From 3 with Arabic missing, 4 falls
                    // back to 3, then to 2 if Bengali is missing too.
                    if (menuIndex == 4 && !TextPainter.arabicAvailable) {
                        menuIndex = 3;
                    }
                    if (menuIndex == 3 && !TextPainter.bengaliAvailable && TextPainter.arabicAvailable) {
                        menuIndex = 4;
                    }
                    if (menuIndex == 3 && !TextPainter.bengaliAvailable && !TextPainter.arabicAvailable) {
                        menuIndex = 2;
                    }
                    downPressed = false;
                }
                else if (upPressed) {
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = 0;
                    }
                    // Going up from 4 with Bengali missing lands on 2. Entry 4 is not rechecked,
                    // since it can only be reached while Arabic is available.
                    if (menuIndex == 3 && !TextPainter.bengaliAvailable) {
                        menuIndex = 2;
                    }
                    upPressed = false;
                }
                else if(confirmPressed || cancelPressed) {
                    savedMenuIndex = menuIndex;
                    showPanel = true;
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                    if (menuIndex == 0) {
                        deleteLangStore();
                        openLangStore();
                        writeLangRecord("ingles");
                        closeLangStore();
                    }
                    else if (menuIndex == 1) {
                        deleteLangStore();
                        openLangStore();
                        writeLangRecord("espanol");
                        closeLangStore();
                    }
                    else if (menuIndex == 2) {
                        deleteLangStore();
                        openLangStore();
                        writeLangRecord("brasil");
                        closeLangStore();
                    }
                    else if (menuIndex == 3) {
                        deleteLangStore();
                        openLangStore();
                        writeLangRecord("bengali");
                        closeLangStore();
                    }
                    else if (menuIndex == 4) {
                        deleteLangStore();
                        openLangStore();
                        writeLangRecord("arabe");
                        closeLangStore();
                    }
                } else if (okPressed){
                    menuIndex = savedMenuIndex;
                    showPanel = true;
                    inputEnabled = false;
                    confirmPressed = false;
                    okPressed = false;
                }
            }
            else if (scene == sceneMainMenu) {
                // Right and left move through entries 0–4, stopping at the ends; confirm or cancel
                // shows the panel for the highlighted entry.
                if (rightPressed) {
                    if (menuIndex < 4) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 0) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    showPanel = true;
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                }
            }
            else if (scene == sceneCharSelect) {
                // Down and up move among the three portraits, 0–2, and keep selectedOption equal
                // to menuIndex.
                if (downPressed) {
                    if (menuIndex < 2) {
                        selectedOption = ++menuIndex;
                    }
                    downPressed = false;
                }
                else if (upPressed) {
                    if (menuIndex > 0) {
                        selectedOption = --menuIndex;
                    }
                    upPressed = false;
                }
                else if (okPressed) {
                    menuIndex = 4;
                    showPanel = true;
                    inputEnabled = false;
                    okPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    // The character sets the stage. Example: portrait 0 gives charIndex 1 and
                    // stage 2, portrait 1 gives 2 and stage 3, portrait 2 gives 3 and stage 1.
                    // Clearing Level.initialized comes last, after the indices are set.
                    difficulty = (byte) (menuIndex + 1);
                    actIndex = 1;
                    switch (difficulty) {
                        case 1:
                            world = 2;
                            break;
                        case 2:
                            world = 3;
                            break;
                        case 3:
                            world = 1;
                            break;
                    }
                    showPanel = true;
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                    Level.initialized = false;
                }
            }
            else if (scene == sceneSettings) {
                // Right only moves from 0 to 1, so the highlight stays within entries 0–1.
                if (rightPressed) {
                    if (menuIndex <= 0) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 0) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    // Every entry shows the panel; entry 1 also sets requestOptions, which keeps
                    // the menu scene on its list.
                    if (menuIndex == 2) {
                        showPanel = true;
                    }
                    else if (menuIndex == 0) {
                        showPanel = true;
                    }
                    else if (menuIndex == 1) {
                        requestOptions = true;
                        showPanel = true;
                    }
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                }
                else if (okPressed) {
                    menuIndex = 2;
                    showPanel = true;
                    okPressed = false;
                }
            }
            else if (scene == sceneHelp) {
                // Down and up page through 0–2 and keep selectedOption in step.
                if (downPressed) {
                    if (menuIndex < 2) {
                        selectedOption = ++menuIndex;
                    }
                    downPressed = false;
                }
                else if (upPressed) {
                    if (menuIndex > 0) {
                        selectedOption = --menuIndex;
                    }
                    upPressed = false;
                }
                else if (cancelPressed || confirmPressed) {
                    // Confirm pages forward; on the last page it shows the panel with menuIndex 3
                    // instead.
                    if (menuIndex < 2) {
                        selectedOption = ++menuIndex;
                    }
                    else {
                        showPanel = true;
                        inputEnabled = false;
                        menuIndex = 3;
                    }
                    cancelPressed = false;
                    confirmPressed = false;
                }
                else if (okPressed) {
                    showPanel = true;
                    inputEnabled = false;
                    okPressed = false;
                    menuIndex = 3;
                }
            }
            else if (scene == sceneExit) {
                // Right and left keep the highlight within entries 1–2.
                if (rightPressed) {
                    if (menuIndex < 2) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 1) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    // Entry 1 shows the panel and entry 2 calls MidletPBSP.quitApp.
                    if (menuIndex == 1) {
                        showPanel = true;
                    }
                    else if (menuIndex == 2) {
                        MidletPBSP.quitApp();
                    }
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                }
                else if (okPressed) {
                    showPanel = true;
                    inputEnabled = false;
                    menuIndex = 1;
                    okPressed = false;
                }
            }
            else if (scene == sceneCredits) {
                if (okPressed) {
                    showPanel = true;
                    inputEnabled = false;
                    okPressed = false;
                }
            }
            else if (scene == sceneTitle) {
                // Right and left move between entries 1 and 2.
                if (rightPressed) {
                    if (menuIndex < 2) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 1) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    // Entry 1 turns sound off and entry 2 turns it on; both reset the highlight to
                    // 0, enter the intro scene and release images. Song 1 starts only on entry 2
                    // and only if nothing is playing.
                    if (menuIndex == 1) {
                        menuIndex = 0;
                        Audio.enabled = false;
                        Audio.musicSuspended = false;
                        scene = sceneLevelIntro;
                        releaseImages();
                    }
                    else if (menuIndex == 2) {
                        menuIndex = 0;
                        Audio.enabled = true;
                        Audio.musicSuspended = false;
                        scene = sceneLevelIntro;
                        releaseImages();
                        if (!Audio.playing && Audio.enabled) {
                            Audio.loadSong((byte) 1);
                        }
                    }
                    confirmPressed = false;
                    cancelPressed = false;
                    okPressed = false;
                }
            }
            else if (scene == sceneVolume) {
                // Right and left step by two, so the highlight moves between 1 (sound switch) and
                // 3 (volume). Example: right from 1 gives 3; right from 3 is blocked.
                if (rightPressed) {
                    if (menuIndex < 3) {
                        menuIndex += 2;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 1) {
                        menuIndex -= 2;
                    }
                    leftPressed = false;
                }
                else if (downPressed) {
                    if (menuIndex == 1) {
                        Audio.enabled = false;
                    }
                    else if (menuIndex == 2) {}
                    else if (menuIndex == 3) {
                        if (Audio.volumeLevel < 3) {
                            Audio.volumeLevel++;
                            Audio.applyVolume();
                        }
                    }
                    downPressed = false;
                }
                // A separate test rather than an else, so up is checked in the same frame even
                // after down was handled.
                if (upPressed) {
                    if (menuIndex == 1) {
                        Audio.enabled = true;
                    }
                    else if (menuIndex == 2) {}
                    else if (menuIndex == 3) {
                        if (Audio.volumeLevel > 0) {
                            Audio.volumeLevel--;
                            Audio.applyVolume();
                        }
                    }
                    upPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    if (menuIndex == 1) {
                        Audio.enabled = !Audio.enabled;
                        if (!Audio.enabled) {
                            Audio.stopPlayback();
                        }
                        else {
                            Audio.currentSong = 1;
                            Audio.playCurrent();
                        }
                    }
                    else if (menuIndex == 2) {}
                    else if (menuIndex == 3) {
                        Audio.volumeLevel++;
                        Audio.volumeLevel %= 4;
                        Audio.applyVolume();
                    }
                    confirmPressed = false;
                    cancelPressed = false;
                }
                // ok shows the panel normally, but while gamePaused is set it asks for
                // updateGameState instead.
                if (okPressed && !gamePaused) {
                    showPanel = true;
                    inputEnabled = false;
                    okPressed = false;
                }
                else if (okPressed && gamePaused) {
                    pendingAction = true;
                    okPressed = false;
                }
            }
            else if (scene == sceneGame) {
                // Directions and cancel stay set here for the gameplay code to read. Confirm is
                // consumed only when the player is dead, locked or holding up, turning it into
                // pendingAction.
                if (downPressed) {
                    downPressed = true;
                }
                else if (upPressed) {
                    upPressed = true;
                }
                else if (leftPressed) {
                    leftPressed = true;
                }
                else if (rightPressed) {
                    rightPressed = true;
                }
                else if (confirmPressed) {
                    if (Player.dead) {
                        pendingAction = true;
                        confirmPressed = false;
                    }
                    else if (Player.attackLocked || Player.upHeld) {
                        pendingAction = true;
                        confirmPressed = false;
                    }

                }
                else if (cancelPressed) {
                    cancelPressed = true;
                }
                else if (okPressed) {
                    // ok pauses only when the player is free: it requests updateGameState, sets
                    // gamePaused and resets the level timer; otherwise ok stays set.
                    if (!Player.attackLocked && !Player.upHeld && !Player.dead) {
                        pendingAction = true;
                        gamePaused = true;
                        okPressed = false;
                        Level.resetTimer();
                    }
                }
                else {
                    downPressed = false;
                    upPressed = false;
                    leftPressed = false;
                    rightPressed = false;
                    confirmPressed = false;
                    cancelPressed = false;
                    okPressed = false;
                }
            }
            else if (scene == sceneResults) {
                // Confirm or cancel request updateGameState; the flags are not cleared here.
                if (confirmPressed || cancelPressed) {
                    pendingAction = true;
                }
            }
            else if (scene == scenePause) {
                // Right and left keep the highlight within entries 0–2; confirm requests
                // updateGameState.
                if (rightPressed) {
                    if (menuIndex < 2) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 0) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    pendingAction = true;
                    confirmPressed = false;
                    cancelPressed = false;
                }
            }
            else if (scene == sceneQuit) {
                // Entries 1 and 2. Confirm on 1 requests updateGameState; on 2 it places the slide
                // halves a full screen height off the top and bottom, then shows the panel.
                if (rightPressed) {
                    if (menuIndex < 2) {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed) {
                    if (menuIndex > 1) {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed) {
                    if (menuIndex == 1) {
                        pendingAction = true;
                    }
                    else if (menuIndex == 2) {
                        ScreenRenderer.topSlideOffset = -203;
                        ScreenRenderer.bottomSlideOffset = 203;
                        showPanel = true;
                    }
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                }
                else if (okPressed) {
                    menuIndex = 0;
                    pendingAction = true;
                    okPressed = false;
                }
            }
            else if (scene == sceneSavedGame)
            {
                // Right only moves from 0 to 1, so the highlight stays within entries 0–1.
                if (rightPressed)
                {
                    if (menuIndex <= 0)
                    {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed)
                {
                    if (menuIndex > 0)
                    {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed)
                {
                    // In the compact layout, entry 0 returns to the normal layout and entry 1
                    // shows the panel. Otherwise entry 0 sets menuIndex to the sceneGame id (12)
                    // before the panel, so updateTransition receives 12, and entry 1 switches to
                    // the compact layout.
                    if (ScreenRenderer.compactLayout)
                    {
                        if (menuIndex == 0)
                        {
                            ScreenRenderer.compactLayout = false;
                        }
                        else if (menuIndex == 1)
                        {
                            showPanel = true;
                            inputEnabled = false;
                        }
                    }
                    else if (menuIndex == 0)
                    {
                        menuIndex = sceneGame;
                        showPanel = true;
                        inputEnabled = false;
                    }
                    else if (menuIndex == 1)
                    {
                        ScreenRenderer.compactLayout = true;
                        menuIndex = 0;
                    }
                    confirmPressed = false;
                    cancelPressed = false;
                }
                else if (okPressed)
                {
                    // ok leaves through the panel from the normal layout, but from the compact
                    // layout it only returns to the normal one.
                    if (!ScreenRenderer.compactLayout)
                    {
                        showPanel = true;
                        inputEnabled = false;
                        menuIndex = 0;
                    }
                    else
                    {
                        menuIndex = 0;
                        ScreenRenderer.compactLayout = false;
                    }
                    okPressed = false;
                }
            }
            else if (scene == sceneContinue)
            {
                // Right and left keep the highlight within 0–1; confirm starts the slide with both
                // halves a screen height off-screen.
                if (rightPressed)
                {
                    if (menuIndex <= 0)
                    {
                        menuIndex++;
                    }
                    rightPressed = false;
                }
                else if (leftPressed)
                {
                    if (menuIndex > 0)
                    {
                        menuIndex--;
                    }
                    leftPressed = false;
                }
                else if (confirmPressed || cancelPressed)
                {
                    ScreenRenderer.topSlideOffset = -203;
                    ScreenRenderer.bottomSlideOffset = 203;
                    showPanel = true;
                    confirmPressed = false;
                    cancelPressed = false;
                    inputEnabled = false;
                }
            }
            else if (scene == sceneFinalCard)
            {
                // Confirm or cancel start the same off-screen slide and show the panel.
                if (confirmPressed || cancelPressed)
                {
                    ScreenRenderer.topSlideOffset = -203;
                    ScreenRenderer.bottomSlideOffset = 203;
                    showPanel = true;
                    inputEnabled = false;
                    confirmPressed = false;
                    cancelPressed = false;
                }
            }
            else if (scene == sceneLevelIntro)
            {
                // Each intro page has two confirm stages. The first jumps
                // ScreenRenderer.frameCounter to 90 and both reveal counts to 200, completing the
                // reveal. The second loads the next page. Example: on page 2 after the reveal,
                // confirm releases images, moves to page 3, loads its images and restarts the
                // counters.
                if (confirmPressed || cancelPressed)
                {
                    if (ScreenRenderer.creditsStage < 4)
                    {
                        if (ScreenRenderer.frameCounter < 90)
                        {
                            ScreenRenderer.frameCounter = 90;
                            ScreenRenderer.revealCountA = 200;
                            ScreenRenderer.revealCountB = 200;
                        }
                        else
                        {
                            releaseImages();
                            ScreenRenderer.creditsStage++;
                            loadSceneImages();
                            ScreenRenderer.frameCounter = 0;
                            ScreenRenderer.revealCountA = 0;
                            ScreenRenderer.revealCountB = 0;
                        }
                    }
                    else if (ScreenRenderer.creditsStage == 4)
                    {
                        // On the last page, page 4, a second confirm drops the scene images and
                        // moves to the door scene.
                        if (ScreenRenderer.frameCounter < 90)
                        {
                            ScreenRenderer.frameCounter = 90;
                            ScreenRenderer.revealCountA = 200;
                            ScreenRenderer.revealCountB = 200;
                        }
                        else
                        {
                            applyState();
                            inputEnabled = false;
                            scene = sceneDoor;
                        }
                    }
                    confirmPressed = false;
                    cancelPressed = false;
                }
                else if (okPressed)
                {
                    // ok skips the remaining pages and goes straight to the door scene.
                    applyState();
                    inputEnabled = false;
                    scene = sceneDoor;
                    okPressed = false;
                }
            }
            else if (scene == sceneInstructions)
            {
                // Down and up page through 0–2 and keep selectedOption in step.
                if (downPressed)
                {
                    if (menuIndex < 2)
                    {
                        selectedOption = ++menuIndex;
                    }
                    downPressed = false;
                }
                else if (upPressed)
                {
                    if (menuIndex > 0)
                    {
                        selectedOption = --menuIndex;
                    }
                    upPressed = false;
                }
                else if (cancelPressed || confirmPressed)
                {
                    // Confirm always advances; when the count reaches 3 it shows the panel with
                    // menuIndex 3.
                    menuIndex++;
                    if (menuIndex == 3)
                    {
                        showPanel = true;
                        inputEnabled = false;
                    }
                    cancelPressed = false;
                    confirmPressed = false;
                }
            }
          }

            // A collection request every frame; image fields dropped by the release methods are
            // freed here or in their own gc call.
            System.gc();
            frameCount++;
        }
    }

    /**
     * Loads the images the current scene draws, at most once until a release method clears
     * graphicsLoaded. Each scene catches its own load errors and the flag is still set at the end,
     * so a failed image is not retried until the next release. The caller must set scene before
     * calling; the chosen branch depends only on its value at call time.
     */
    public static void loadSceneImages() {
        if (!graphicsLoaded) {
            // Logo scene: loads the logo, the shared background pair and buttons, then reads the
            // stored language, so the saved choice is known before the menu.
            if (scene == 0) {
                try {
                    logoImage = Image.createImage("/logo.png");
                    backgroundImage = Image.createImage("/background_interface.png");
                    backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                    groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                    groundLayer.setTransform(1);
                    footerImage = Image.createImage("/ok_button.png");
                    backButtonImage = Image.createImage("/back_button.png");
                    loadLanguage();
                }
                catch (Exception e2) {
                    // intentionally empty
                }
                // Set even if a load above threw, because the catch only swallows the error.
                imagesReady = true;
            }
            else if (scene == sceneTitle) {
                try {
                    arrowImage = Image.createImage("/arrow_01.png");
                    footerImage = Image.createImage("/ok_button.png");
                    pointerLeft = new Sprite(arrowImage);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneLevelIntro) {
                try {
                    // Intro pages: page 0 loads one level backdrop, pages 1–3 a background plus
                    // one character portrait each, and page 4 the background alone; every page
                    // also loads the ok and back buttons.
                    if (ScreenRenderer.creditsStage == 0) {
                        levelBackNear = Image.createImage("/fondos/level3_act2_back.png");
                        footerImage = Image.createImage("/ok_button.png");
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    else if (ScreenRenderer.creditsStage == 1) {
                        backgroundImage = Image.createImage("/background_interface.png");
                        backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer.setTransform(1);
                        selectCharImage = Image.createImage("/selec_charac_01.png");
                        footerImage = Image.createImage("/ok_button.png");
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    else if (ScreenRenderer.creditsStage == 2) {
                        backgroundImage = Image.createImage("/background_interface.png");
                        backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer.setTransform(1);
                        selectCharImage = Image.createImage("/selec_charac_02.png");
                        footerImage = Image.createImage("/ok_button.png");
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    else if (ScreenRenderer.creditsStage == 3) {
                        backgroundImage = Image.createImage("/background_interface.png");
                        backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer.setTransform(1);
                        selectCharImage = Image.createImage("/selec_charac_03.png");
                        footerImage = Image.createImage("/ok_button.png");
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    else if (ScreenRenderer.creditsStage >= 4) {
                        backgroundImage = Image.createImage("/background_interface.png");
                        backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer.setTransform(1);
                        footerImage = Image.createImage("/ok_button.png");
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    System.gc();
                }
                catch (Exception e3) {
                    System.out.println("Error loading intro graphics");
                }
            }
            else if (scene == sceneDoor) {
                try {
                    doorUpImage = Image.createImage("/door_up.png");
                    doorUnderImage = Image.createImage("/door_under.png");
                    doorUnderSprite = new Sprite(doorUnderImage, doorUnderImage.getWidth(), doorUnderImage.getHeight());
                    doorUpSprite = new Sprite(doorUpImage, doorUpImage.getWidth(), doorUpImage.getHeight());
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneMainMenu) {
                try {
                    // The background and door sprites are rebuilt only if missing, because
                    // applyState keeps them when leaving any scene other than sceneGame.
                    if (backgroundLayer == null) {
                        backgroundImage = Image.createImage("/background_interface.png");
                        backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                        groundLayer.setTransform(1);
                        if (doorUpImage == null) {
                            doorUpImage = Image.createImage("/door_up.png");
                            doorUnderImage = Image.createImage("/door_under.png");
                        }
                        doorUnderSprite = new Sprite(doorUnderImage, doorUnderImage.getWidth(), doorUnderImage.getHeight());
                        doorUpSprite = new Sprite(doorUpImage, doorUpImage.getWidth(), doorUpImage.getHeight());
                    }
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    if (footerImage == null) {
                        footerImage = Image.createImage("/ok_button.png");
                    }
                    if (backButtonImage == null) {
                        backButtonImage = Image.createImage("/back_button.png");
                    }
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneCharSelect) {
                try {
                    selectCharImage1 = Image.createImage("/selec_charac_01.png");
                    selectCharImage2 = Image.createImage("/selec_charac_02.png");
                    selectCharImage3 = Image.createImage("/selec_charac_03.png");
                    animSheetImage = Image.createImage("/roberto_animation.png");
                    // Each sheet is cut into a 4×4 grid, and the sprite is centred on (55, 135).
                    // Example: a 48-pixel frame is placed at (31, 111).
                    robertoSprite = new Sprite(animSheetImage, animSheetImage.getWidth() / 4, animSheetImage.getHeight() / 4);
                    robertoSprite.setPosition(55 - (robertoSprite.getWidth() >> 1), 135 - (robertoSprite.getHeight() >> 1));
                    robertoSprite.setFrame(0);
                    robertoSprite.setFrameSequence(Player.idleFrames);
                    animSheetImage = Image.createImage("/rusla_animation.png");
                    ruslaSprite = new Sprite(animSheetImage, animSheetImage.getWidth() / 4, animSheetImage.getHeight() / 4);
                    ruslaSprite.setPosition(55 - (ruslaSprite.getWidth() >> 1), 135 - (ruslaSprite.getHeight() >> 1));
                    ruslaSprite.setFrame(0);
                    ruslaSprite.setFrameSequence(Player.idleFrames);
                    animSheetImage = Image.createImage("/max_animation.png");
                    maxSprite = new Sprite(animSheetImage, animSheetImage.getWidth() / 4, animSheetImage.getHeight() / 4);
                    maxSprite.setPosition(55 - (maxSprite.getWidth() >> 1), 135 - (maxSprite.getHeight() >> 1));
                    maxSprite.setFrame(0);
                    maxSprite.setFrameSequence(Player.idleFrames);
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneSettings) {
                try {
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneLanguage) {
                try {
                    // Starts the highlight on the language currently in use, so ok can restore it.
                    savedMenuIndex = Language.index;
                    arrowImage = Image.createImage("/arrow_02.png");
                    pointerLeft = new Sprite(arrowImage);
                    pointerRight = new Sprite(arrowImage);
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneHelp) {
                try {
                    arrowRight = Image.createImage("/help_01.png");
                    help2Image = Image.createImage("/help_02.png");
                    help3Image = Image.createImage("/help_03.png");
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneVolume) {
                try {
                    backgroundImage = Image.createImage("/background_interface.png");
                    backgroundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                    groundLayer = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
                    groundLayer.setTransform(1);
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    volumeBar1Image = Image.createImage("/volume_toolbar_01.png");
                    volumeBar2Image = Image.createImage("/volume_toolbar_02.png");
                    volumeBar3Image = Image.createImage("/volume_toolbar_03.png");
                    volumeBar4Image = Image.createImage("/volume_toolbar_04.png");
                    soundOnImage = Image.createImage("/sound_button_on.png");
                    soundOffImage = Image.createImage("/sound_button_off.png");
                    footerImage = Image.createImage("/ok_button.png");
                    backButtonImage = Image.createImage("/back_button.png");
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // Song 1 starts only outside a pause, when sound is on and nothing is playing.
                if (!gamePaused && !Audio.playing && Audio.enabled) {
                    Audio.loadSong((byte) 1);
                }
            }
            else if (scene == sceneGame) {
                try {
                    // While paused, the item images are not reloaded; the stage's sheets below are
                    // skipped the same way.
                    if (!gamePaused) {
                        selectCharImage = Image.createImage("/item.png");
                        itemImage = Image.createImage("/item2.png");
                    }
                    // Each stage picks its song, item container, three enemy sheets and a
                    // character sheet; actIndex then picks the far and near backdrops, plus a
                    // middle layer for some acts. Acts without a middle layer leave levelMidLayer
                    // as it was.
                    switch (world) {
                        case 1:
                            Audio.loadSong((byte) 2);
                            if (!gamePaused) {
                                itemContainerImage = Image.createImage("/item_container_rusla.png");
                                enemy1Image = Image.createImage("/enemy1_level1_animation.png");
                                enemy2Image = Image.createImage("/enemy2_level1_animation.png");
                                enemy3Image = Image.createImage("/enemy3_level1_animation.png");
                                enemySheetImage = Image.createImage("/rusla_animation.png");
                            }
                            switch (actIndex) {
                                case 1:
                                    levelBackFar = Image.createImage("/fondos/level1_act1_back1.png");
                                    levelMidLayer = Image.createImage("/fondos/level1_act1_boat.png");
                                    levelBackNear = Image.createImage("/fondos/level1_act1_back2.png");
                                    break;
                                case 2:
                                    levelBackFar = Image.createImage("/fondos/level1_act1_back1.png");
                                    levelBackNear = Image.createImage("/fondos/level1_act2_back.png");
                                    break;
                                case 3:
                                    levelBackFar = Image.createImage("/fondos/level1_act1_back1.png");
                                    levelMidLayer = Image.createImage("/fondos/level1_act3_tower.png");
                                    levelBackNear = Image.createImage("/fondos/level1_act3_back2.png");
                                // Act 3 falls into default, which only breaks, so the result is
                                // the same as a break.
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            Audio.loadSong((byte) 3);
                            if (!gamePaused) {
                                itemContainerImage = Image.createImage("/item_container_roberto.png");
                                enemy1Image = Image.createImage("/enemy1_level2_animation.png");
                                enemy2Image = Image.createImage("/enemy2_level2_animation.png");
                                enemy3Image = Image.createImage("/enemy3_level2_animation.png");
                                enemySheetImage = Image.createImage("/roberto_animation.png");
                            }
                            switch (actIndex) {
                                case 1:
                                    levelBackFar = Image.createImage("/fondos/level2_act1_back1.png");
                                    levelMidLayer = Image.createImage("/fondos/level2_act1_tower.png");
                                    levelBackNear = Image.createImage("/fondos/level2_act1_back2.png");
                                    break;
                                case 2:
                                    levelBackFar = Image.createImage("/fondos/level2_act2_back1.png");
                                    levelMidLayer = Image.createImage("/fondos/level2_act2_platform.png");
                                    levelBackNear = Image.createImage("/fondos/level2_act2_back2.png");
                                    break;
                                case 3:
                                    levelBackFar = Image.createImage("/fondos/level2_act3_back1.png");
                                    levelMidLayer = Image.createImage("/fondos/level2_act3_truck.png");
                                    levelBackNear = Image.createImage("/fondos/level2_act3_back2.png");
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            Audio.loadSong((byte) 4);
                            if (!gamePaused) {
                                itemContainerImage = Image.createImage("/item_container_max.png");
                                enemy1Image = Image.createImage("/enemy1_level3_animation.png");
                                enemy2Image = Image.createImage("/enemy2_level3_animation.png");
                                enemy3Image = Image.createImage("/enemy3_level3_animation.png");
                                enemySheetImage = Image.createImage("/max_animation.png");
                            }
                            switch (actIndex) {
                                case 1:
                                    levelBackFar = Image.createImage("/fondos/level2_act1_back1.png");
                                    levelBackNear = Image.createImage("/fondos/level3_act1_back.png");
                                    break;
                                case 2:
                                    levelBackFar = Image.createImage("/fondos/level2_act1_back1.png");
                                    levelBackNear = Image.createImage("/fondos/level3_act2_back.png");
                                    break;
                                case 3:
                                    levelBackFar = Image.createImage("/fondos/level3_act3_back1.png");
                                    levelBackNear = Image.createImage("/fondos/level3_act3_back2.png");
                                default:
                                    break;
                            }
                            break;
                    }
                    explosionImage = Image.createImage("/explosion.png");
                    // The explosion image is cut into 3 columns and 4 rows, twelve frames,
                    // matching explosionFrames.
                    explosionSprite = new Sprite(explosionImage, explosionImage.getWidth() / 3, explosionImage.getHeight() >> 2);
                    explosionSprite.setFrame(0);
                    explosionSprite.setFrameSequence(explosionFrames);
                    hitImage = Image.createImage("/hit.png");
                    if (!gamePaused) {
                        // The player's sheet follows charIndex while enemySheetImage follows the
                        // stage. Example: charIndex 1 loads the rusla sheet here, and its stage 2
                        // loaded the roberto sheet as the enemy sheet.
                        if (difficulty == 1) {
                            animSheetImage = Image.createImage("/rusla_animation.png");
                        }
                        else if (difficulty == 2) {
                            animSheetImage = Image.createImage("/roberto_animation.png");
                        }
                        else if (difficulty == 3) {
                            animSheetImage = Image.createImage("/max_animation.png");
                        }
                    }
                    upPanelImage = Image.createImage("/up_panel.png");
                    forwardArrowImage = Image.createImage("/forward_arrow.png");
                    pauseButtonImage = Image.createImage("/pause_button.png");
                    pauseButtonSprite = new Sprite(pauseButtonImage);
                    specialButtonImage = Image.createImage("/special_attack_button.png");
                    specialButtonSprite = new Sprite(specialButtonImage);
                    // Touch layout: the pad sits 30 pixels in from the left and bottom edges.
                    // Every button's reference pixel is its centre, which is what isSpriteTouched
                    // and the pad tests measure from.
                    if (demoMode) {
                        padCircleImage = Image.createImage("/padcircle.png");
                        padBallImage = Image.createImage("/padball.png");
                        aimBase = new Sprite(padCircleImage);
                        aimBase.setPosition(30, 203 - aimBase.getHeight() - 30);
                        aimBase.defineReferencePixel(aimBase.getWidth() >> 1, aimBase.getHeight() >> 1);
                        // Sets the centre to the same point setPosition gave, expressed through
                        // the new reference pixel.
                        aimBase.setRefPixelPosition((aimBase.getWidth() >> 1) + 30, 203 - (aimBase.getHeight() >> 1) - 30);
                        padBallSprite = new Sprite(padBallImage);
                        padBallSprite.defineReferencePixel(padBallSprite.getWidth() >> 1, padBallSprite.getHeight() >> 1);
                        pauseButtonSprite.defineReferencePixel(pauseButtonSprite.getWidth() >> 1, pauseButtonSprite.getHeight() >> 1);
                        // Pause goes to the top right. Example: a 24-pixel button gets its centre
                        // at (164, 12).
                        pauseButtonSprite.setRefPixelPosition(176 - (pauseButtonSprite.getWidth() >> 1), pauseButtonSprite.getHeight() >> 1);
                        attackButtonImage = Image.createImage("/attack_button.png");
                        attackButtonSprite = new Sprite(attackButtonImage);
                        attackButtonSprite.defineReferencePixel(attackButtonSprite.getWidth() >> 1, attackButtonSprite.getHeight() >> 1);
                        attackButtonSprite.setRefPixelPosition(176 - (attackButtonSprite.getWidth() >> 1), 203 - (attackButtonSprite.getHeight() >> 1));
                        specialButtonSprite.defineReferencePixel(specialButtonSprite.getWidth() >> 1, specialButtonSprite.getHeight() >> 1);
                        // Special sits directly above attack, which fills the bottom-right corner.
                        specialButtonSprite.setRefPixelPosition(176 - (specialButtonSprite.getWidth() >> 1), 203 - attackButtonSprite.getHeight() - (specialButtonSprite.getHeight() >> 1));
                    }
                    else {
                        pauseButtonSprite.setPosition(176 - pauseButtonSprite.getWidth(), 203 - pauseButtonSprite.getHeight());
                        specialButtonSprite.setTransform(2);
                        specialButtonSprite.setPosition(0, 203 - specialButtonSprite.getHeight());
                    }
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == scenePause) {
                try {
                    footerImage = Image.createImage("/ok_button.png");
                    backButtonImage = Image.createImage("/back_button.png");
                    backgroundImage = Image.createImage("/background_interface.png");
                    backgroundLayer = new Sprite(backgroundImage);
                    groundLayer = new Sprite(backgroundImage);
                    groundLayer.setTransform(1);
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneQuit) {
                try {
                    footerImage = Image.createImage("/ok_button.png");
                    backButtonImage = Image.createImage("/back_button.png");
                    arrowImage = Image.createImage("/arrow_01.png");
                    pointerLeft = new Sprite(arrowImage);
                    doorUpImage = Image.createImage("/door_up.png");
                    doorUnderImage = Image.createImage("/door_under.png");
                    doorUnderSprite = new Sprite(doorUnderImage, doorUnderImage.getWidth(), doorUnderImage.getHeight());
                    doorUpSprite = new Sprite(doorUpImage, doorUpImage.getWidth(), doorUpImage.getHeight());
                    backgroundImage = Image.createImage("/background_interface.png");
                    backgroundLayer = new Sprite(backgroundImage);
                    groundLayer = new Sprite(backgroundImage);
                    groundLayer.setTransform(1);
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneContinue)
            {
                try
                {
                    footerImage = Image.createImage("/ok_button.png");
                    backButtonImage = Image.createImage("/back_button.png");
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    doorUpImage = Image.createImage("/door_up.png");
                    doorUnderImage = Image.createImage("/door_under.png");
                    doorUnderSprite = new Sprite(doorUnderImage, doorUnderImage.getWidth(), doorUnderImage.getHeight());
                    doorUpSprite = new Sprite(doorUpImage, doorUpImage.getWidth(), doorUpImage.getHeight());
                    backgroundImage = Image.createImage("/background_interface.png");
                    backgroundLayer = new Sprite(backgroundImage);
                    groundLayer = new Sprite(backgroundImage);
                    groundLayer.setTransform(1);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled)
                {
                    Audio.loadSong((byte) 0);
                }
            }
            else if (scene == sceneFinalCard)
            {
                try
                {
                    // The final image follows charIndex; any other value leaves finalImage unset.
                    switch (difficulty)
                    {
                        case 1:
                            finalImage = Image.createImage("/final_rusla.png");
                            break;
                        case 2:
                            finalImage = Image.createImage("/final_roberto.png");
                            break;
                        case 3:
                            finalImage = Image.createImage("/final_max.png");
                    }
                    footerImage = Image.createImage("/ok_button.png");
                    doorUpImage = Image.createImage("/door_up.png");
                    doorUnderImage = Image.createImage("/door_under.png");
                    doorUnderSprite = new Sprite(doorUnderImage, doorUnderImage.getWidth(), doorUnderImage.getHeight());
                    doorUpSprite = new Sprite(doorUpImage, doorUpImage.getWidth(), doorUpImage.getHeight());
                    System.gc();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (!Audio.playing && Audio.enabled)
                {
                    Audio.loadSong((byte) 7);
                }
            }
            else if (scene == sceneExit) {
                try {
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneSavedGame) {
                try {
                    selectorOff = Image.createImage("/menu_light_panel_OFF.png");
                    selectorOn = Image.createImage("/menu_light_panel_On.png");
                    System.gc();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (scene == sceneInstructions)
           	{
           		try
           		{
           			arrowRight = Image.createImage("/help_01.png");
           			help2Image = Image.createImage("/help_02.png");
           			help3Image = Image.createImage("/help_03.png");
           		}
           		catch (IOException e)
           		{
           			e.printStackTrace();
           		}
           	}
            // Marks the scene loaded even after a failure, so paint does not retry every frame.
            graphicsLoaded = true;
        }
    }

    /**
     * Drops every scene image and sprite, including Player.sprite and the shared background, door
     * and button images. It also resets ScreenRenderer.scrollOffset, requests collection and
     * clears graphicsLoaded, so the next paint reloads for the current scene.
     */
    public static void releaseImages() {
        Player.sprite = null;
        doorUpImage = null;
        doorUnderImage = null;
        doorUnderSprite = null;
        doorUpSprite = null;
        backgroundImage = null;
        backgroundLayer = null;
        groundLayer = null;
        forwardArrowImage = null;
        footerImage = null;
        backButtonImage = null;
        padCircleImage = null;
        padBallImage = null;
        aimBase = null;
        padBallSprite = null;
        pauseButtonImage = null;
        pauseButtonSprite = null;
        attackButtonImage = null;
        attackButtonSprite = null;
        specialButtonImage = null;
        specialButtonSprite = null;
        itemContainerImage = null;
        selectCharImage = null;
        itemImage = null;
        enemySheetImage = null;
        enemy1Image = null;
        enemy2Image = null;
        enemy3Image = null;
        upPanelImage = null;
        explosionSprite = null;
        robertoSprite = null;
        ruslaSprite = null;
        maxSprite = null;
        selectCharImage2 = null;
        selectCharImage1 = null;
        selectCharImage3 = null;
        logoImage = null;
        selectorOff = null;
        selectorOn = null;
        arrowRight = null;
        help2Image = null;
        help3Image = null;
        arrowImage = null;
        pointerLeft = null;
        soundOnImage = null;
        soundOffImage = null;
        volumeBar1Image = null;
        volumeBar2Image = null;
        volumeBar3Image = null;
        volumeBar4Image = null;
        explosionImage = null;
        animSheetImage = null;
        hitImage = null;
        levelBackNear = null;
        levelMidLayer = null;
        levelBackFar = null;
        ScreenRenderer.scrollOffset = 0;
        finalImage = null;
        System.gc();
        graphicsLoaded = false;
    }

    /**
     * Like releaseImages, but the door, background, forward arrow and ok/back images are dropped
     * only when the current scene is sceneGame, and Player.sprite is left alone. Menu-to-menu
     * changes keep those shared images, which the options loader checks for before reloading.
     */
    public static void applyState() {
        if (scene == sceneGame) {
            doorUpImage = null;
            doorUnderImage = null;
            doorUnderSprite = null;
            doorUpSprite = null;
            backgroundImage = null;
            backgroundLayer = null;
            groundLayer = null;
            forwardArrowImage = null;
            footerImage = null;
            backButtonImage = null;
        }
        padCircleImage = null;
        padBallImage = null;
        aimBase = null;
        padBallSprite = null;
        pauseButtonImage = null;
        pauseButtonSprite = null;
        attackButtonImage = null;
        attackButtonSprite = null;
        specialButtonImage = null;
        specialButtonSprite = null;
        itemContainerImage = null;
        selectCharImage = null;
        itemImage = null;
        enemySheetImage = null;
        enemy1Image = null;
        enemy2Image = null;
        enemy3Image = null;
        upPanelImage = null;
        explosionSprite = null;
        robertoSprite = null;
        ruslaSprite = null;
        maxSprite = null;
        selectCharImage2 = null;
        selectCharImage1 = null;
        selectCharImage3 = null;
        logoImage = null;
        selectorOff = null;
        selectorOn = null;
        arrowRight = null;
        help2Image = null;
        help3Image = null;
        arrowImage = null;
        pointerLeft = null;
        soundOnImage = null;
        soundOffImage = null;
        volumeBar1Image = null;
        volumeBar2Image = null;
        volumeBar3Image = null;
        volumeBar4Image = null;
        explosionImage = null;
        hitImage = null;
        animSheetImage = null;
        levelBackNear = null;
        levelMidLayer = null;
        levelBackFar = null;
        ScreenRenderer.scrollOffset = 0;
        finalImage = null;
        System.gc();
        graphicsLoaded = false;
    }

    /**
     * Draws the current scene, loading its images first if needed. Most scenes draw through one
     * ScreenRenderer method, then hand menuIndex to updateTransition when showPanel is set or to
     * updateGameState when pendingAction is set. Several branches return early once they have
     * loaded images, so that frame shows only what was already drawn.
     */
    public final void paint(Graphics g2) {
        if (!graphicsLoaded) {
            loadSceneImages();
        }
        // Logo: fills the area white and centres the logo (anchor 3, HCENTER|VCENTER). On the
        // third paint it sleeps 2000 ms inside paint, drops the scene images and switches to the
        // language scene.
        if (scene == 0) {
            menuIndex = 1;
            logoDrawn = true;
            loadSceneImages();
            g2.setColor(255, 255, 255);
            g2.fillRect(0, 0, 176, 203);
            g2.drawImage(logoImage, 88, 101, 3);
            if (++logoTimer > 2) {
                try {
                    Thread.sleep(2000L);
                }
                catch (Exception e) {
                    System.out.println("Error de logo");
                }
                applyState();
                scene = sceneLanguage;
                logoTimer = 0;
            }
            return;
        }
        if (scene == sceneLanguage) {
            // Rereads the device locale on every menu paint, which resets localeMissing when the
            // property is now usable.
            detectLocale();
            inputEnabled = true;
            if (!graphicsLoaded) {
                loadSceneImages();
                return;
            }
            // Straight after the logo, when the device locale is known or a language has just been
            // chosen from the list, the stored language (if any) replaces the locale-derived one
            // and the title opens. Without a stored language, Language.index keeps its value.
            if ((!localeMissing || showPanel) && !requestOptions) {
                if (logoDrawn) {
                    loadLanguage();
                    logoDrawn = false;
                    showPanel = false;
                    menuIndex = 1;
                    applyState();
                    scene = sceneTitle;
                    loadSceneImages();
                    return;
                }
            }
            else {
                // Without a usable locale, only the language list is drawn until one is chosen.
                if (localeMissing && !showPanel) {
                    ScreenRenderer.drawLanguageList(g2);
                    return;
                }
                ScreenRenderer.drawLanguageList(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
        }
        else {
            // When the title's images are missing, that frame only releases and reloads, and
            // drawing resumes next paint.
            if (scene == sceneTitle) {
                if (!graphicsLoaded) {
                    applyState();
                    loadSceneImages();
                    return;
                }
                ScreenRenderer.drawSoundPrompt(g2);
                return;
            }
            else if (scene == sceneLevelIntro) {
                if (!graphicsLoaded) {
                    applyState();
                    loadSceneImages();
                    return;
                }
                // The intro re-enables input on each paint, undoing the lock set by the logic.
                if (!inputEnabled) {
                    inputEnabled = true;
                }
                ScreenRenderer.drawIntroPages(g2);
                return;
            }
            else if (scene == sceneDoor) {
                if (!graphicsLoaded) {
                    applyState();
                    loadSceneImages();
                    return;
                }
                inputEnabled = true;
                ScreenRenderer.updateTransition(g2, sceneDoor);
                return;
            }
            else if (scene == sceneMainMenu) {
                ScreenRenderer.drawMainMenu(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneCharSelect) {
                ScreenRenderer.drawCharacterSelect(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneSettings) {
                ScreenRenderer.drawSettingsMenu(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneVolume) {
                ScreenRenderer.drawSoundSettings(g2);
                // The panel transition is skipped while paused; updateGameState handles ok then.
                if (showPanel && !gamePaused) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                }
                if (pendingAction) {
                    ScreenRenderer.updateGameState(menuIndex);
                    return;
                }
            }
            else if (scene == sceneSettings) {
                ScreenRenderer.drawSettingsMenu(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneContinue) {
                ScreenRenderer.drawContinuePrompt(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneHelp) {
                ScreenRenderer.drawHelpPages(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneCredits) {
                ScreenRenderer.drawCredits(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneExit) {
                ScreenRenderer.drawExitConfirm(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneGame) {
                if (!inputEnabled) {
                    inputEnabled = true;
                }
                // Until ScreenRenderer reports a transition in progress, the transition is driven
                // with the sceneGame id; after that the level draws itself.
                if (!ScreenRenderer.transitionPending) {
                    ScreenRenderer.updateTransition(g2, sceneGame);
                }
                else {
                    Level.render(g2);
                }
                if (pendingAction) {
                    ScreenRenderer.updateGameState(menuIndex);
                    return;
                }
            }
            else if (scene == scenePause) {
                ScreenRenderer.drawPauseMenu(g2);
                if (pendingAction) {
                    ScreenRenderer.updateGameState(menuIndex);
                    return;
                }
            }
            else if (scene == sceneQuit) {
                ScreenRenderer.drawQuitConfirm(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                }
                if (pendingAction) {
                    ScreenRenderer.updateGameState(menuIndex);
                    return;
                }
            }
            else if (scene == sceneSavedGame) {
                ScreenRenderer.drawSavedGameMenu(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneFinalCard) {
                ScreenRenderer.drawEnding(g2);
                if (showPanel) {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                    return;
                }
            }
            else if (scene == sceneResults) {
                ScreenRenderer.drawScoreScreen(g2);
                if (pendingAction) {
                    ScreenRenderer.updateGameState(menuIndex);
                    return;
                }
            }
            else if (scene == sceneInstructions)
            {
                // Draws the instruction page and runs the panel transition when requested; this
                // branch has no pendingAction check.
                ScreenRenderer.drawHowToPlay(g2);
                if (showPanel)
                {
                    ScreenRenderer.updateTransition(g2, menuIndex);
                }
            }
        }
    }

    /**
     * Maps key codes to input flags. The digit codes are the Canvas KEY_NUM values: 5 confirms, 4
     * and 6 set up and down, 8 and 2 set right and left, and 1, 3, 7 and 9 set two flags at once.
     * The negative codes are the ones the touch mapping in run also sends.
     */
    protected final void keyPressed(final int keyCode) {
        switch (keyCode) {
            case 53:
            case -23: {
                confirmPressed = true;
                return;
            }
            // Uses break instead of return; since nothing follows the switch, the effect is the
            // same.
            case -21: {
                okPressed = true;
                break;
            }
            case -20: {
                cancelPressed = true;
                return;
            }
            case 52:
            case -13: {
                upPressed = true;
                downPressed = false;
                return;
            }
            case 54:
            case -12: {
                downPressed = true;
                upPressed = false;
                return;
            }
            case 56:
            case -11: {
                rightPressed = true;
                leftPressed = false;
                return;
            }
            case 50:
            case -10: {
                leftPressed = true;
                rightPressed = false;
                return;
            }
            // Diagonal: key 1 sets left and up together and clears their opposites, so a diagonal
            // replaces any direction held before.
            case 49: {
                leftPressed = true;
                upPressed = true;
                rightPressed = false;
                downPressed = false;
                return;
            }
            case 51: {
                leftPressed = true;
                downPressed = true;
                rightPressed = false;
                upPressed = false;
                return;
            }
            case 55: {
                rightPressed = true;
                upPressed = true;
                leftPressed = false;
                downPressed = false;
                return;
            }
            case 57: {
                rightPressed = true;
                downPressed = true;
                leftPressed = false;
                upPressed = false;
                return;
            }

        }
    }

    /**
     * Clears only the flags its key sets. Releasing key 1, for example, clears left and up but
     * does not restore a direction that was pressed earlier.
     */
    protected final void keyReleased(final int keyCode) {
        switch (keyCode) {
            case 53:
            case -23: {
                confirmPressed = false;
                return;
            }
            case -21: {
                okPressed = false;
                break;
            }
            case -20: {
                cancelPressed = false;
                return;
            }
            case -13:
            case 52: {
                upPressed = false;
                return;
            }
            case -12:
            case 54: {
                downPressed = false;
                return;
            }
            case -11:
            case 56: {
                rightPressed = false;
                return;
            }
            case -10:
            case 50: {
                leftPressed = false;
                return;
            }
            case 49: {
                leftPressed = false;
                upPressed = false;
                return;
            }
            case 51: {
                leftPressed = false;
                downPressed = false;
                return;
            }
            case 55: {
                rightPressed = false;
                upPressed = false;
                return;
            }
            case 57: {
                rightPressed = false;
                downPressed = false;
                return;
            }
        }
    }

    /**
     * Repeats are ignored; a held key keeps its flag set until keyReleased.
     */
    protected final void keyRepeated(final int keyCode) {
    }

    public static void drawHint(final Graphics g, final String text, final int bannerX, final int bannerY) {
        // blink the banner text on the 20-tick cycle
        if (animTick20 == 0) {
            if (messageHidden) {
                messageHidden = false;
            }
            else if (!messageHidden) {
                messageHidden = true;
            }
        }
        if (!messageHidden) {
            TextPainter.drawText(g, 0, text, 88, 166, 3, -1);
        }
    }

    /**
     * Sets Language.index from the device locale. "en" and "es" match on their first two letters,
     * but "pt-BR", "bn" and "ar" must match exactly. Example: "en-US" gives 0. "fr-FR", "pt-PT" or
     * "bn-IN" match nothing and leave both Language.index and localeMissing unchanged.
     */
    private static void detectLocale() {
        localeTag = System.getProperty("microedition.locale");
        if (localeTag != null && localeTag.length() >= 2) {
            if ("en".equals(localeTag.substring(0, 2))) {
                Language.index = 0;
                localeMissing = false;
            }
            else if ("es".equals(localeTag.substring(0, 2))) {
                Language.index = 1;
                localeMissing = false;
            }
            else if ("pt-BR".equals(localeTag)) {
                Language.index = 2;
                localeMissing = false;
            }
            else if ("bn".equals(localeTag)) {
                Language.index = 3;
                localeMissing = false;
            }
            else if ("ar".equals(localeTag)) {
                Language.index = 4;
                localeMissing = false;
            }
        }
        else {
            localeMissing = true;
        }
    }

    /**
     * Reads the stored language name and maps it to Language.index 0–4, overriding the device
     * locale. An empty store, a read failure or the "error" marker sets localeMissing and closes
     * the store, with Language.index untouched.
     */
    private static void loadLanguage() {
        openLangStore();
        langName = readLangRecord();
        if (langName == null || langName.equals("error") || langName.equals("")) {
            localeMissing = true;
            closeLangStore();
            return;
        }
        closeLangStore();
        if (langName.equals("ingles")) {
            Language.index = 0;
        }
        else if (langName.equals("espanol")) {
            Language.index = 1;
        }
        else if (langName.equals("brasil")) {
            Language.index = 2;
        }
        else if (langName.equals("bengali")) {
            Language.index = 3;
        }
        else if (langName.equals("arabe")) {
            Language.index = 4;
        }
    }

    /**
     * Opens the store, creating it if absent. On failure langStore keeps its previous value and
     * the next call uses that.
     */
    private static void openLangStore() {
        try {
            langStore = RecordStore.openRecordStore("LOF_LANG", true);
        }
        catch (RecordStoreException e) {
            System.out.println("Error al abrir el Record Store");
        }
    }

    /**
     * The first write into an empty store adds the record; later writes overwrite record 1. This
     * relies on the first added record getting id 1, which holds for a freshly created store.
     */
    private static void writeLangRecord(final String langName) {
        final byte[] langdata = langName.getBytes();
        try {
            if (langStore.getNumRecords() <= 0) {
                langStore.addRecord(langdata, 0, langdata.length);
            }
            else {
                langStore.setRecord(1, langdata, 0, langdata.length);
            }
        }
        catch (RecordStoreException e) {
            System.out.println("Error al insertar registro");
        }
    }

    /**
     * Returns the text of the last record, "" for an empty store, or "error" if reading fails.
     */
    private static String readLangRecord() {
        String buffer = "";
        try {
            for (int i = 1; i <= langStore.getNumRecords(); ++i) {
                final int size = langStore.getRecordSize(i);
                final byte[] data = langStore.getRecord(i);
                buffer = new String(data, 0, size);
            }
        }
        catch (RecordStoreException e) {
            System.out.println("Error al leer los registros");
            buffer = "error";
        }
        return buffer;
    }

    private static void closeLangStore() {
        try {
            langStore.closeRecordStore();
        }
        catch (RecordStoreException e) {
            System.out.println("Error al cerrar el Record Store");
        }
    }

    /**
     * Removes the store so the next write starts fresh. If deletion fails, the "error" marker is
     * written instead, which loadLanguage treats as no saved language.
     */
    private static void deleteLangStore() {
        try {
            RecordStore.deleteRecordStore("LOF_LANG");
        }
        catch (RecordStoreException e1) {
            openLangStore();
            writeLangRecord("error");
            closeLangStore();
            System.out.println("Error al eliminar el Record Store");
        }
    }

    /**
     * Sets hasSave and, when a record exists, reads the first three bytes of its text as
     * charIndex, stageIndex and actIndex, in that order. An empty or "error" record sets hasSave
     * false and leaves the indices as they were.
     */
    public static void loadSavegame() {
        openSaveStore();
        saveData = readSave();
        if (saveData == null || saveData.equals("error") || saveData.equals("")) {
            hasSave = false;
            closeSaveStore();
            return;
        }
        hasSave = true;
        closeSaveStore();
        difficulty = (byte) saveData.getBytes()[0];
        world = (byte) saveData.getBytes()[1];
        actIndex = (byte) saveData.getBytes()[2];
    }

    /**
     * Opens or creates the save store; on failure saveStore keeps its previous value.
     */
    public static void openSaveStore() {
        try {
            saveStore = RecordStore.openRecordStore("LOF_SAVEGAME", true);
        }
        catch (RecordStoreException e) {
            System.out.println("Error al abrir el Record Store");
        }
    }

    /**
     * Adds the first record into an empty store and overwrites record 1 afterwards, the same
     * scheme as the language store.
     */
    public static void writeSave(final String saveData) {
        final byte[] slotdata = saveData.getBytes();
        try {
            if (saveStore.getNumRecords() <= 0) {
                saveStore.addRecord(slotdata, 0, slotdata.length);
            }
            else {
                saveStore.setRecord(1, slotdata, 0, slotdata.length);
            }
        }
        catch (RecordStoreException e) {
            System.out.println("Error al insertar registro");
        }
    }

    /**
     * Returns the last record's text, "" when the store is empty, or "error" on a read failure.
     */
    private static String readSave() {
        String buffer = "";
        try {
            for (int i = 1; i <= saveStore.getNumRecords(); ++i) {
                final int size = saveStore.getRecordSize(i);
                final byte[] data = saveStore.getRecord(i);
                buffer = new String(data, 0, size);
            }
        }
        catch (RecordStoreException e) {
            System.out.println("Error al leer los registros");
            buffer = "error";
        }
        return buffer;
    }

    public static void closeSaveStore() {
        try {
            saveStore.closeRecordStore();
        }
        catch (RecordStoreException e) {
            System.out.println("Error al cerrar el Record Store");
        }
    }

    /**
     * Removes the save store; if that fails it writes the "error" marker, which loadSavegame reads
     * as no save.
     */
    public static void deleteSaveStore() {
        try {
            RecordStore.deleteRecordStore("LOF_SAVEGAME");
        }
        catch (RecordStoreException e1) {
            openSaveStore();
            writeSave("error");
            closeSaveStore();
            System.out.println("Error al eliminar el Record Store");
        }
    }

    /**
     * Going to the background pauses a free player in the game scene, resetting the level timer
     * and stopping audio. A locked, up-holding or dead player gets no pause and no stop. Other
     * scenes only stop audio. Input is enabled in every case.
     */
    public final void hideNotify() {
        if (scene == sceneGame) {
            if (!Player.attackLocked && !Player.upHeld && !Player.dead) {
                gamePaused = true;
                Level.resetTimer();
                Audio.stopPlayback();
            }
        }
        else {
            Audio.stopPlayback();
        }
        inputEnabled = true;
    }

    /**
     * Coming back into view sends the game scene to updateGameState with the level-select id (13).
     * The level-select scene stays silent, and every other scene resumes the current song.
     */
    public final void showNotify() {
        if (scene == sceneGame) {
            ScreenRenderer.updateGameState(scenePause);
        }
        else {
            if (scene == scenePause) {
                return;
            }
            Audio.playCurrent();
        }
    }

    /**
     * Starts a press: stores the point as both current and start position and clears the drag
     * count.
     */
    protected final void pointerPressed(final int x, final int y) {
        ++pressCount;
        pointerState = 2;
        pointerX = x;
        pointerY = y;
        pointerHoldCount = 0;
        lastPressX = pointerX;
        lastPressY = pointerY;
    }

    /**
     * Tracks the finger; each drag event raises pointerHoldCount, which isPadTapped uses to tell a
     * tap from a drag.
     */
    protected final void pointerDragged(final int x, final int y) {
        pointerState = 3;
        pointerX = x;
        pointerY = y;
        ++pointerHoldCount;
    }

    /**
     * Moves the pointer off-screen and clears the state, so no rectangle test can match until the
     * next press.
     */
    protected static void clearPointerPress() {
        pointerX = -100;
        pointerY = -100;
        pointerState = 0;
    }

    /**
     * Moves the press start far off-screen, so sprite and pad tests stop matching the handled
     * press.
     */
    protected static void resetLastPress() {
        lastPressX = -500;
        lastPressY = -500;
    }

    /**
     * Lifting the finger clears direction, confirm and cancel, but not ok, which the scene logic
     * consumes itself.
     */
    protected final void pointerReleased(final int x, final int y) {
        pointerState = 1;
        pointerX = x;
        pointerY = y;
        pointerHoldCount = 0;
        downPressed = false;
        upPressed = false;
        leftPressed = false;
        rightPressed = false;
        confirmPressed = false;
        cancelPressed = false;
    }

    /**
     * True for a touch anywhere in the area, consuming and clearing it at once.
     */
    private static boolean tappedAnywhere() {
        boolean touched = false;
        if (isTouchInRect(0, 0, 176, 203, true, false)) {
            touched = true;
            clearPointerPress();
        }
        return touched;
    }

    /**
     * Strict bounds test of the current pointer, failing while pointerState is 1. Example: (0, 26,
     * 176, 54) accepts y 27–53 only. Consuming marks the touch released and forces the drag count
     * to 5; the game-over scene passes preserveState to test without consuming.
     */
    private static boolean isTouchInRect(final int x1, final int y1, final int x2, final int y2, final boolean consume, final boolean preserveState) {
        boolean inside;
        if (inside = (pointerState != 1 && demoMode && pointerX > x1 && pointerX < x2 && pointerY > y1 && pointerY < y2)) {
            if (consume && !preserveState) {
                pointerState = 1;
                pointerHoldCount = 5;
            }
        }
        return inside;
    }

    /**
     * Tests the bottom-left rectangle from x 0 to the given width and from y 170 to 203. A hit is
     * consumed and cleared.
     */
    private static boolean isTapInLeftZone(final int width) {
        boolean touched = false;
        if (isTouchInRect(0, 203 - bottomZoneHeight, width, 203, true, false)) {
            touched = true;
            clearPointerPress();
        }
        return touched;
    }

    /**
     * Mirror of the left zone, measured from x 176 minus the width.
     */
    private static boolean isTapInRightZone(final int width) {
        boolean touched = false;
        if (isTouchInRect(176 - width, 203 - bottomZoneHeight, 176, 203, true, false)) {
            touched = true;
            clearPointerPress();
        }
        return touched;
    }

    /**
     * True while the press began within 60 pixels of the pad's bounding box. Example: a 60-pixel
     * pad centred at (60, 143) accepts start points with x from -30 to 150 and y from 53 to 233.
     */
    public static boolean isPointerDown() {
        if (demoMode && pointerState != 1 && aimBase != null && lastPressX + 60 >= aimBase.getRefPixelX() - (aimBase.getWidth() >> 1) && lastPressX - 60 <= aimBase.getRefPixelX() + (aimBase.getWidth() >> 1) && lastPressY + 60 >= aimBase.getRefPixelY() - (aimBase.getHeight() >> 1) && lastPressY - 60 <= aimBase.getRefPixelY() + (aimBase.getHeight() >> 1)) {
            return true;
        }
        return false;
    }

    /**
     * Same region as isPointerDown but also requires fewer than five drag events. A long
     * drag, or a touch consumed by isTouchInRect, therefore fails.
     */
    public static boolean isPadTapped() {
        if (demoMode && aimBase != null && pointerState != 1 && lastPressX + 60 >= aimBase.getRefPixelX() - (aimBase.getWidth() >> 1) && lastPressX - 60 <= aimBase.getRefPixelX() + (aimBase.getWidth() >> 1) && lastPressY + 60 >= aimBase.getRefPixelY() - (aimBase.getHeight() >> 1) && lastPressY - 60 <= aimBase.getRefPixelY() + (aimBase.getHeight() >> 1) && pointerHoldCount < 5) {
            return true;
        }
        return false;
    }

    /**
     * Inclusive box around the sprite's reference pixel, tested at the press start. It does not
     * check demoMode and returns false for a null sprite.
     */
    private static boolean isSpriteTouched(final Sprite sprite) {
        if (pointerState != 1 && sprite != null && lastPressX >= sprite.getRefPixelX() - (sprite.getWidth() >> 1) && lastPressX <= sprite.getRefPixelX() + (sprite.getWidth() >> 1) && lastPressY >= sprite.getRefPixelY() - (sprite.getHeight() >> 1) && lastPressY <= sprite.getRefPixelY() + (sprite.getHeight() >> 1)) {
            return true;
        }
        return false;
    }

    static {
        started = false;
        imagesReady = false;
        langStore = null;
        saveStore = null;
        hasSave = false;
        // Starts on the logo scene. The scene ids run 1–20 with 16 unused, and sceneIdle shares
        // the logo's 0.
        scene = 0;
        sceneIdle = 0;
        sceneLanguage = 1;
        sceneTitle = 2;
        sceneLevelIntro = 3;
        sceneMainMenu = 4;
        sceneCharSelect = 5;
        sceneSettings = 6;
        sceneHelp = 7;
        sceneCredits = 8;
        sceneExit = 9;
        sceneDoor = 10;
        sceneVolume = 11;
        sceneGame = 12;
        scenePause = 13;
        sceneQuit = 14;
        sceneSavedGame = 15;
        sceneContinue = 17;
        sceneFinalCard = 18;
        sceneResults = 19;
        sceneInstructions = 20;
        inputEnabled = true;
        // The step of 2 sets the cycle lengths: the counters for 20, 10 and 5 wrap every 10, 5 and
        // 3 frames.
        animStep = 2;
        downPressed = false;
        upPressed = false;
        leftPressed = false;
        rightPressed = false;
        confirmPressed = false;
        showPanel = false;
        pendingAction = false;
        requestOptions = false;
        savedMenuIndex = 0;
        logoDrawn = false;
        cancelPressed = false;
        okPressed = false;
        messageHidden = false;
        gamePaused = false;
        actIndex = 0;
        difficulty = 0;
        world = 0;
        graphicsLoaded = false;
        pointerState = 0;
        pointerHoldCount = 0;
        // Soft-button zone sizes used by isTapInLeftZone and isTapInRightZone; the controls scene
        // reuses the 33 as a zone width.
        leftZoneWidth = 44;
        bottomZoneHeight = 33;
    }
}
