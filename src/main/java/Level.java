/*
 * Runs one play stage, with render called once per frame. The first call sets the player's stats
 * from the difficulty, builds the stage's minions, pickups and boss, and places the boss. Every
 * call after that does the same work in order. It opens the next segment once the current one is
 * clear and steps the end-of-stage phases. It scrolls the camera and draws the layered background,
 * then queues visible sprites into Camera's paint list. Last it draws the HUD and touch controls
 * and runs the death, end and intro timers, which share timerStart and timerStarted. resetTimer
 * and advanceTimers shift stored timestamps past a paused gap.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Level {
    /**
     * Index into entityCounts of the segment being fought. render only advances it while it is
     * below 2, so it ends at 2.
     */
    public static byte segmentIndex;
    /**
     * showHint draws the blinking forward arrow, bobState alternates the camera shake, and
     * blinkState alternates the full special gauge.
     */
    private static boolean showHint, bobState, blinkState;
    /**
     * End-of-stage step, 0 to 5, advanced by the switch in render. It starts at 0 and becomes 1
     * only in act 3 once the last segment is clear.
     */
    public static byte phase;
    /**
     * Number of minions in each 16-column segment, filled by loadEntities. render opens the next
     * segment when the current entry reads 0.
     */
    public static int[] entityCounts;
    private static boolean tutorialShown;
    public static Vector entities;
    public static Vector enemies;
    /**
     * maxCameraX is the right edge of the unlocked area and grows by one segment width as each
     * segment clears. minCameraX is the camera target used by phase 2.
     */
    public static int minCameraX/*位置*/, cameraX /*攝影機位置*/, maxCameraX/*目標*/;
    private static int segmentWidth;/*寬度*/
    private static boolean autoScrolling;/*捲軸*/
    /**
     * Aim angle in degrees that is passed to Player.update. It is 0 unless demo-mode aiming sets
     * it this call.
     */
    private static short angle;
    /**
     * From the end of the intro these hold the start time in milliseconds. The end-of-stage code
     * turns them into total seconds, seconds 0 to 59, and whole minutes.
     */
    public static int elapsedMillis = 0, secondsElapsed = 0, minutesElapsed = 0;/*時分秒*/
    /**
     * Start time of whichever 2000 or 3000 ms wait is running: the death wait, the end wait or the
     * intro.
     */
    private static int timerStart;
    /**
     * Base light and heavy damage, kept so the combo bonus can be taken off again.
     */
    private static int savedX, savedY;
    public static short rating = 0;
    public static boolean suspended, levelEnded;/*暫停*/
    public static boolean initialized = false;
    private static boolean flashToggle = false;//閃爍開關
    /**
     * Holds the time resetTimer was called, until advanceTimers turns it into the length of the
     * gap.
     */
    private static int frameStart;
    public static boolean timerStarted;
    public static boolean introPlaying = true;
    /**
     * True while the player's damage is at its base values. It is false while the bonus for a
     * combo streak of 20 to 39 is applied.
     */
    private static boolean savedRestored = false;

    /**
     * Draws and advances the stage for one frame. Game state is changed between drawing steps, so
     * moving a block can change both what is shown and when it takes effect.
     */
    public static void render(Graphics g) {
        // Setup runs only while initialized is false, and it sets initialized true at its end.
        if (!initialized) {
            ScreenRenderer.assetsReleased = false;
            suspended = false;
            showHint = false;
            autoScrolling = false;
            blinkState = false;
            cameraX = 0;

            angle = 0;
            levelEnded = false;
            phase = 0;
            segmentIndex = 0;
            bobState = false;
            introPlaying = true;
            timerStarted = false;

            minCameraX = cameraX;
            // 704 is one segment width: 16 columns of 44 px each, matching the lanes that
            // loadEntities assigns.
            maxCameraX = 704;
            segmentWidth = 704;
            tutorialShown = false;

            // The animation sheet is cut into a 4 by 4 grid of frames.
            Player.initSprite(Controls.animSheetImage, Controls.animSheetImage.getWidth() / 4, Controls.animSheetImage.getHeight() / 4);
            Player.reset();//重製
            Player.update(angle);
            Player.sprite.setFrame(0);
            Player.sprite.setFrameSequence(Player.idleFrames);
            // For each difficulty, light damage equals killCount, heavy damage is 3 times it and
            // strike damage 11 times it. Difficulty 1 gives 12, 36 and 132, and difficulty 2 gives
            // 9, 27 and 99. Any other difficulty keeps the values set by Player.reset.
            if (Controls.difficulty == 1) {
                Player.killCount = 12;  // I
                Player.moveSpeed = 6;
                Player.lightDamage = Player.killCount;
                Player.heavyDamage = Player.killCount * 3;
                Player.strikeDamage = Player.killCount * 11;
            } else if (Controls.difficulty == 2) {
                Player.killCount = 9;  // II
                Player.moveSpeed = 7;
                Player.lightDamage = Player.killCount;
                Player.heavyDamage = Player.killCount * 3;
                Player.strikeDamage = Player.killCount * 11;
            } else if (Controls.difficulty == 3) {
                Player.killCount = 10;  // III
                Player.moveSpeed = 6;
                Player.lightDamage = Player.killCount;
                Player.heavyDamage = Player.killCount * 3;
                Player.strikeDamage = Player.killCount * 11;
            }
            Camera.init();

            Timer.init((short) Controls.explosionSprite.getFrameSequenceLength(),
                    (short) 10);
            // Load entities based on world/stage
            switch (Controls.world) {
                // World and act, each 1 to 3, pick one of nine entity grids.
                case 1:
                    switch (Controls.actIndex) {
                        case 1:
                            loadEntities(FrameSets.world1Stage1);
                            break;
                        case 2:
                            loadEntities(FrameSets.world1Stage2);
                            break;
                        case 3:
                            loadEntities(FrameSets.world1Stage3);
                            break;
                    }
                    break;
                case 2:
                    switch (Controls.actIndex) {
                        case 1:
                            loadEntities(FrameSets.world2Stage1);
                            break;
                        case 2:
                            loadEntities(FrameSets.world2Stage2);
                            break;
                        case 3:
                            loadEntities(FrameSets.world2Stage3);
                            break;
                    }
                    break;
                case 3:
                    switch (Controls.actIndex) {
                        case 1:
                            loadEntities(FrameSets.world3Stage1);
                            break;
                        case 2:
                            loadEntities(FrameSets.world3Stage2);
                            break;
                        case 3:
                            loadEntities(FrameSets.world3Stage3);
                            break;
                    }
                    break;
            }

            // One update of each minion and each enemy before the first draw, so their sprites are
            // placed while the intro holds minions still.
            for (int i = 0; i < entities.size(); i++) {
                ((Minion) entities.elementAt(i)).update();
            }
            for (int i = 0; i < enemies.size(); i++) {
                ((Enemy) enemies.elementAt(i)).update();
            }
            // The world and difficulty pair picks the boss's third constructor argument: 170, 240
            // or 300. Across the three worlds each difficulty meets each value once. For example,
            // world 1 with difficulty 1 gets 300.
            if ((Controls.world == 2 && Controls.difficulty == 1)   // attack w:2 d:1
                    || (Controls.world == 3 && Controls.difficulty == 2)// attack w:3 d:2
                    || (Controls.world == 1 && Controls.difficulty == 3)// attack w:1 d:3
                ) {
                Controls.boss = new Attacks((byte) Locale.attackKind, (byte) 5, (short) 170,
                        Controls.enemySheetImage, (byte) 4, (byte) 4);//攻擊
            } else if ((Controls.world == 2 && Controls.difficulty == 3)// attack w:2 d:3
                    || (Controls.world == 3 && Controls.difficulty == 1)// attack w:3 d:1
                    || (Controls.world == 1 && Controls.difficulty == 2)// attack w:1 d:2
                    ) {
                Controls.boss = new Attacks((byte) Locale.attackKind, (byte) 5, (short) 240,
                        Controls.enemySheetImage, (byte) 4, (byte) 4);//攻擊
            } else if ((Controls.world == 2 && Controls.difficulty == 2)//attack w:2 d:2
                    || (Controls.world == 3 && Controls.difficulty == 3)// attack w:3 d:3
                    || (Controls.world == 1 && Controls.difficulty == 1)// attack w:1 d:1
                    ) {
                Controls.boss = new Attacks((byte) Locale.attackKind, (byte) 5, (short) 300,
                        Controls.enemySheetImage, (byte) 4, (byte) 4);//攻擊
            }
            // 704 * 3 + 176 = 2288 is the camera limit that phase 1 reaches in act 3. The boss
            // sits halfWidth left of that point, in the middle of the Camera's top to bottom band.
            Controls.boss.setWorldPos(segmentWidth * 3 + 176
                            - Controls.boss.halfWidth,
                    ((Camera.top + Camera.bottom) >> 1)
                            - Controls.boss.getBottom());
            Controls.boss.update();// update attack sprite

            // Store the base damage before any combo bonus can change it.
            savedX = Player.lightDamage;
            savedY = Player.heavyDamage;

            // Both timed waits set suspended false while they run and back to true when they end.
            suspended = true;
            initialized = true;
        }

        // Takes the combo bonus off once the streak falls below 20.
        if (!savedRestored && Player.comboStreak < 20) {
            Player.heavyDamage = savedY;
            Player.lightDamage = savedX;
            savedRestored = true;

        }

        // While Timer is active, the camera moves 5 px left and right on alternate calls, so two
        // calls cancel out.
        if (Timer.active) {
            if (bobState) {
                cameraX -= 5;
                bobState = false;
            } else {
                cameraX += 5;
                bobState = true;
            }
        }

        // When the current segment has no minions left and is not segment 2, the next 704 px are
        // unlocked. For example, maxCameraX goes from 704 to 1408 and segmentIndex from 0 to 1,
        // the arrow is shown and auto-scroll starts.
        if (entityCounts[segmentIndex] == 0 && segmentIndex != 2) {// next segment
            maxCameraX += segmentWidth;
            segmentIndex += 1;
            showHint = true;
            autoScrolling = true;
        } else if (entityCounts[segmentIndex] == 0) {
            if (Controls.actIndex == 3) {// attack/boss stage
                if (phase == 0 && maxCameraX != segmentWidth * 3 + 176) {
                    maxCameraX += 176;
                    phase = 1;
                }
            } else {
                Player.attackLocked = true;
            }
        }

        // The arrow is hidden once the player walks past the start of the newly opened segment.
        if (Player.posX > maxCameraX - segmentWidth) {
            if (showHint) {
                showHint = false;
            }
        }

        // Phases: 1 waits for the player to reach the boss area, 2 pans the camera 1 px per call
        // to minCameraX, 3 waits for the boss animation, 4 waits for the boss to die. Phase 5
        // holds upHeld, which starts the end-of-stage path below.
        switch (phase) {
            case 1:
                showHint = true;
                // With maxCameraX at 2288, the player must reach 2112 plus halfSpriteWidth.
                if (Player.posX >= maxCameraX - 176 + Player.halfSpriteWidth) {
                    minCameraX = Player.posX - Player.halfSpriteWidth;
                    showHint = false;
                    suspended = false;
                    levelEnded = true;
                    phase = 2;
                }
                break;
            case 2:
                if (cameraX < minCameraX) {
                    cameraX++;
                } else {
                    phase = 3;
                }
                break;
            case 3:
                if (Controls.boss.animationDone) {
                    phase = 4;
                    suspended = true;
                }
                break;
            case 4:
                if (Controls.boss.dead)
                    phase = 5;
                break;
            case 5:
                Player.upHeld = true;
                if (Controls.world == Controls.difficulty) {
                    Player.blocking = true;
                }
                break;
        }
        // The camera creeps right 1 px per call while the player is more than 88 px right of it.
        // 88 is half of the 176 px width used for the HUD strip. Once this fails, auto-scroll
        // stays off until the next segment opens.
        if (autoScrolling && Player.posX - Level.cameraX > 88) {// auto scroll
            cameraX = cameraX + 1;
        } else {
            autoScrolling = false;
        }

        int bgOffsetFar, bgOffsetMid, bgOffsetNear;

        // Background scroll rates. World 1 act 3 moves at 1/8 and 1/16 of the camera speed, other
        // stages at 1/2 and 1/4. bgOffsetMid drives the levelBackFar tiles and bgOffsetFar drives
        // levelMidLayer. With cameraX 1000 on a normal stage, bgOffsetFar is 500 % 352 = 148 and
        // bgOffsetMid is 250 % 88 = 74.
        if (Controls.world == 1 && Controls.actIndex == 3) {
            bgOffsetFar = (cameraX >> 3) % 352;
            bgOffsetMid = (cameraX >> 4) % 88;
        } else {
            bgOffsetFar = (cameraX >> 1) % 352;
            bgOffsetMid = (cameraX >> 2) % 88;
        }

        if (bgOffsetMid < -88) {
            bgOffsetMid = 0;
        } else if (bgOffsetMid > 88) {
            bgOffsetMid = 0;
        }
        // With cameraX 1000 this is 32.
        bgOffsetNear = Level.cameraX % 88;

        if (bgOffsetNear < -88) {
            bgOffsetNear = 0;
        } else if (bgOffsetNear > 88) {
            bgOffsetNear = 0;
        }

        // Four copies of the far image start one image width to the left, so the row stays covered
        // as the offset moves.
        g.drawImage(Controls.levelBackFar,
                -bgOffsetMid - Controls.levelBackFar.getWidth(), 0,
                Graphics.TOP | Graphics.LEFT);
        g.drawImage(Controls.levelBackFar, -bgOffsetMid, 0, Graphics.TOP
                | Graphics.LEFT);
        g.drawImage(Controls.levelBackFar,
                Controls.levelBackFar.getWidth() - bgOffsetMid, 0, Graphics.TOP
                | Graphics.LEFT);
        g.drawImage(Controls.levelBackFar,
                (Controls.levelBackFar.getWidth() << 1) - bgOffsetMid, 0,
                Graphics.TOP | Graphics.LEFT);

        // The middle layer is optional and is skipped when its image is null.
        if (Controls.levelMidLayer != null)
            g.drawImage(Controls.levelMidLayer, 264 - bgOffsetFar
                            + (Controls.levelMidLayer.getWidth() >> 1),
                    Controls.levelBackFar.getHeight()
                            - (Controls.levelMidLayer.getHeight() >> 1),
                    Graphics.HCENTER | Graphics.VCENTER);
        // The near layer is bottom-anchored at y 203 and tiled the same way as the far one.
        g.drawImage(Controls.levelBackNear, -bgOffsetNear
                - Controls.levelBackNear.getWidth(), 203,
                Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(Controls.levelBackNear, -bgOffsetNear, 203,
                Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(Controls.levelBackNear,
                Controls.levelBackNear.getWidth() - bgOffsetNear, 203,
                Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(Controls.levelBackNear,
                (Controls.levelBackNear.getWidth() << 1) - bgOffsetNear, 203,
                Graphics.BOTTOM | Graphics.LEFT);
        // Timer is drawn before the sprite list, so sprites appear over it.
        Timer.update();
        Timer.paint(g);

        int i;
/*物件*/
        for (i = 0; i < enemies.size(); i++)
            ((Enemy) enemies.elementAt(i)).update();

/*怪物*/
        if (!introPlaying) {
            // Enemies update on every call, but minions stay still until introPlaying clears.
            for (i = 0; i < entities.size(); i++)
                ((Minion) entities.elementAt(i)).update();
        }

        // A sprite is queued only within 88 px left of the camera and 264 px right of it, which is
        // a 176 px view plus 88 px on each side. Camera.add receives the bottom y with each
        // sprite, and onScreen records the result.
        for (i = 0; i < entities.size(); i++) {
            Minion e = (Minion) entities.elementAt(i);
            if (e.worldX > cameraX - 88 && e.worldX < cameraX + 264) {
                e.onScreen = true;
                // add sprite and shadow to paint list
                Camera.add(e.sprite, e.getBottom());
                // A minion's shadow is queued only while Timer is inactive and canHitPlayer
                // reports true.
                if (!Timer.active && e.canHitPlayer())
                    Camera.add(e.shadow, e.getBottom());
            } else {
                e.onScreen = false;
            }
        }
/*攻擊*/

        if (Controls.boss.worldX > cameraX - 88
                && Controls.boss.worldX < cameraX + 264) {
            // The boss is culled with the same window as the minions.
            Controls.boss.onScreen = true;
            // add sprite and shadow to paint list
            Camera.add(Controls.boss.sprite, Controls.boss.getBottom());
            if (!Timer.active && Controls.boss.canHitPlayer())
                Camera.add(Controls.boss.shadow, Controls.boss.getBottom());
        } else {
            Controls.boss.onScreen = false;
        }
/*英雄*/
        Camera.add(Player.sprite, Player.getBottom());
        // The player's shadow sprite is queued only while isJustHit reports true.
        if (Player.isJustHit())
            Camera.add(Player.shadowSprite, Player.getBottom());

/*物件*/
        for (i = 0; i < enemies.size(); i++) {

            // Enemies are culled by screenX. Null is queued in place of hitSprite for kind 0 or
            // phase 5, and in place of bodySprite for state 2.
            Enemy enemy = (Enemy) Level.enemies.elementAt(i);
            if (enemy.screenX > cameraX - 88
                    && enemy.screenX < cameraX + 264) {
                enemy.onScreen = true;
                Enemy e = enemy;
                Camera.add(
                        enemy.kind == 0 || e.phase == 5 ? null
                                : e.hitSprite, enemy.screenY
                                + enemy.hitboxHalfHeight);
                Camera.add(enemy.state == 2 ? null : enemy.bodySprite,
                        enemy.getCenterY());
                if (!Timer.active && enemy.isActive())
                    Camera.add(enemy.iconSprite, enemy.getCenterY());
            } else
                enemy.onScreen = false;
        }

        // Draws everything queued above.
        Camera.paint(g);// paint all sprites in the paint list
        if (!Player.dead) {
            // Touch controls and buttons are drawn only while the player lives and neither end
            // flag is set.
            if (!(Player.attackLocked || Player.upHeld)) {
                // Demo mode draws an on-screen stick. The knob sits at the centre of aimBase
                // unless the pointer is down and Player.state isn't 3.
                if (Controls.demoMode) {
                    short x = 0;
                    short y = 0;
                    int x1, y1;
                    x1 = Controls.aimBase.getRefPixelX();
                    y1 = Controls.aimBase.getRefPixelY();
                    x = (short) Controls.aimBase.getRefPixelX();
                    y = (short) Controls.aimBase.getRefPixelY();
                    angle = 0;

                    Controls.aimBase.paint(g);
                    if (Controls.isPointerDown()) {
                        // Aiming also sets attackPressed. The angle from Trajectory.angleTo is
                        // then folded by quadrant. Left of the centre it becomes 180 minus the
                        // angle, so 30 becomes 150. Right of and below the centre it gets 360
                        // added. A reading of exactly 90 below the centre becomes 270.
                        if (Player.state != 3) {
                            Player.attackPressed = true;
                            angle = (short) Trajectory.angleTo(Controls.pointerX, Controls.pointerY, x, y);
                            if (Controls.pointerX < Controls.aimBase.getRefPixelX())
                                angle = (short) (180 - angle);
                            else if (Controls.pointerX > x1 && Controls.pointerY > y1)
                                angle += 360;
                            else if (angle == 90 && Controls.pointerY > y1)
                                angle = 270;
                            // Rim offsets use half the stick's width and height as radii. The
                            // product with cosine or sine is shifted right by 10, which divides it
                            // by 1024.
                            short arrowPointHelperX = (short) (Trajectory.cosine(angle) * (Controls.aimBase.getWidth() >> 1) >> 10);
                            short arrowPointHelperY = (short) (Trajectory.sine(angle) * (Controls.aimBase.getHeight() >> 1) >> 10);

                            x = (short) Controls.pointerX;
                            y = (short) Controls.pointerY;

                            // A knob past the rim point is pulled back onto it. The y offset is
                            // subtracted because screen y grows downward.
                            if (x > x1 && x > (x1 + arrowPointHelperX))
                                x = (short) (x1 + arrowPointHelperX);
                            if (x < x1 && x < (x1 + arrowPointHelperX))
                                x = (short) (x1 + arrowPointHelperX);
                            if (y > y1 && y > (y1 - arrowPointHelperY))
                                y = (short) (y1 - arrowPointHelperY);
                            if (y < y1 && y < (y1 - arrowPointHelperY))
                                y = (short) (y1 - arrowPointHelperY);
                        }
                    }
                    Controls.padBallSprite.setRefPixelPosition(x, y);
                    Controls.padBallSprite.paint(g);

                    // Buttons are hidden while the pointer is down and Player.state is 2.
                    if (!(Controls.isPointerDown() && Player.state == 2)) {
                        Controls.pauseButtonSprite.paint(g);
                        Controls.attackButtonSprite.paint(g);
                        // 37 is the full width of the special gauge background drawn lower down.
                        if (Player.comboCount >= 37) Controls.specialButtonSprite.paint(g);
                    }
                } else {
                    Controls.pauseButtonSprite.paint(g);
                    if (Player.comboCount >= 37)
                        Controls.specialButtonSprite.paint(g);
                }
            }
        }
        if (!Player.dead) {

            // Only a living player sees the forward arrow. A dead player gets the death message
            // and a timed prompt instead.
            if (showHint) {

                g.setColor(255, 255, 255);// white

                // The hint blinks, flipping only on frames where animTick20 is 0.
                if (Controls.animTick20 == 0) {
                    if (Controls.messageHidden) {
                        Controls.messageHidden = false;
                    } else if (!Controls.messageHidden) {
                        Controls.messageHidden = true;
                    }
                }

                if (!Controls.messageHidden) {
                    // The arrow is drawn against the right screen edge at x 176.
                    g.drawImage(Controls.forwardArrowImage, 176, 101, Graphics.RIGHT | Graphics.VCENTER);
                }
            }
        } else {
            TextPainter.drawText(g, 1, Texts.rowsM[0][Language.index], 88, 101, Graphics.HCENTER | Graphics.VCENTER, -1);

            // timerStarted is shared by the death, end and intro timers. The end of the intro and
            // each level start reset it.
            if (!timerStarted) {
                // Times are cut to int, and the difference is taken in int arithmetic, so it stays
                // correct across wraparound for these short waits.
                timerStart = (int) System.currentTimeMillis();
                timerStarted = true;
            }

            // For the first 2000 ms, input is off and confirmPressed is cleared on each call.
            // After that, input is enabled and the prompt is drawn.
            if (((int) System.currentTimeMillis() - timerStart) > 2000) {
                Controls.inputEnabled = true;
                suspended = true;
                if (!Controls.demoMode)
                    TextPainter.drawText(g, 0, Texts.rowsM[1][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
                else
                    TextPainter.drawText(g, 0, Texts.rowsL[10][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
            } else {
                Controls.inputEnabled = false;
                suspended = false;
                Controls.confirmPressed = false;
            }

        }

        // Energy bar: a red 56 px background with a green fill Player.energy px wide.
        g.setColor(255, 0, 0);// red
        g.fillRect(25, 3, 56, 9);
        g.setColor(0, 255, 45);// var bar color
        g.fillRect(25, 3, Player.energy, 9);
        // Stamina bar: a black 56 px background, filled yellow below 39 and orange from 39 up.
        g.setColor(0, 0, 0);// black
        g.fillRect(25, 14, 56, 9);
        if (Player.stamina < 39)
            g.setColor(255, 255, 0);
        else
            g.setColor(255, 130, 0);
        g.fillRect(25, 14, Player.stamina, 9);

        // Special gauge: a black 37 px background filled comboCount px wide.
        g.setColor(0, 0, 0);// black
        g.fillRect(43, 29, 37, 12);
        // A full special gauge (37 or more) blinks white on frames where animTick10 is 0.
        if (Player.comboCount < 37)// not special state
            g.setColor(0, 170, 255);
        else {// special state

            if (Controls.animTick10 == 0) {

                // blinkState flips on each frame where animTick10 is 0.
                if (blinkState) {
                    blinkState = false;
                } else if (!blinkState) {
                    blinkState = true;
                }
            }

            if (!blinkState)
                g.setColor(255, 255, 255);// white
            else
                g.setColor(0, 170, 255);
        }
        g.fillRect(43, 29, Player.comboCount, 12);// var bar color

        // The panel image is drawn over the bars.
        g.drawImage(Controls.upPanelImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Combo tiers: 2 to 19 draws style 3 and takes off any bonus. 20 to 39 draws style 4 plus
        // a third row. 40 and up flashes between styles 5 and 4 on every call and adds a fourth
        // row. Neither the 20 to 39 branch nor the 40-and-up branch restores the base damage.
        if (Player.comboStreak > 1) {
            if (Player.comboStreak < 20) {
                TextPainter.drawText(g, 3, Texts.rowsN[0][Language.index], 0, 49, Graphics.TOP | Graphics.LEFT, -1);
                TextPainter.drawText(g, 3, "" + Player.comboStreak, 17, 69, Graphics.BOTTOM | Graphics.LEFT, -1);

                if (!savedRestored) {
                    Player.heavyDamage = savedY;
                    Player.lightDamage = savedX;
                    savedRestored = true;
                }
            } else if (Player.comboStreak >= 20 && Player.comboStreak < 40) {
                TextPainter.drawText(g, 4, Texts.rowsN[1][Language.index], 0, 49, Graphics.TOP | Graphics.LEFT, -1);
                TextPainter.drawText(g, 4, "" + Player.comboStreak, 17, 69, Graphics.BOTTOM | Graphics.LEFT, -1);

                TextPainter.drawText(g, 0, Texts.rowsN[2][Language.index], 0, 89, Graphics.TOP | Graphics.LEFT, -1);

                // The guard means the bonus is added only once per entry into 20 to 39. The
                // current damage is saved first. Difficulty 1 goes from 12 and 36 to 22 and 43.
                if (savedRestored) {
                    savedX = Player.lightDamage;
                    savedY = Player.heavyDamage;
                    Player.heavyDamage = Player.heavyDamage + 7;
                    Player.lightDamage = Player.lightDamage + 10;
                    savedRestored = false;
                }
            } else {
                if (!flashToggle) {
                    TextPainter.drawText(g, 5, Texts.rowsN[1][Language.index], 0, 49, Graphics.TOP | Graphics.LEFT, -1);
                    TextPainter.drawText(g, 5, "" + Player.comboStreak, 17, 69, Graphics.BOTTOM | Graphics.LEFT, -1);
                    flashToggle = true;
                } else {
                    TextPainter.drawText(g, 4, Texts.rowsN[1][Language.index], 0, 49, Graphics.TOP | Graphics.LEFT, -1);
                    TextPainter.drawText(g, 4, "" + Player.comboStreak, 17, 69, Graphics.BOTTOM | Graphics.LEFT, -1);
                    flashToggle = false;
                }
                TextPainter.drawText(g, 0, Texts.rowsN[2][Language.index], 0, 89, Graphics.TOP | Graphics.LEFT, -1);
                TextPainter.drawText(g, 0, Texts.rowsN[3][Language.index], 0, 109, Graphics.TOP | Graphics.LEFT, -1);

                // With a combo of 40 or more, energy refills 1 on every frame where animTick3 is
                // 0, up to the 56 px bar width.
                if (Player.energy < 56 && Controls.animTick3 == 0)
                    Player.energy++;
            }
        }
        // The player is updated after drawing, using the angle from this call's aiming.
        Player.update(angle);
/*攻擊*/
        Controls.boss.update();
        // On the first call with either end flag, the music switches to song 6.
        if (Player.attackLocked || Player.upHeld) {

            if (!tutorialShown) {
                tutorialShown = true;
                Audio.stopPlayback();
                Audio.loadSong((byte) 6);
                Audio.playCurrent();
            }

            // upHeld is set in phase 5 after the boss. attackLocked is set when the last segment
            // of acts other than 3 is cleared.
            if (Player.upHeld) {

                TextPainter.drawText(g, 1, Texts.rowsL[1][Language.index], 88, 101, Graphics.HCENTER | Graphics.VCENTER, -1);

                // Stats are computed once, when the end timer starts. Each value subtracts its
                // start stamp from the current time. 125000 ms gives elapsedMillis 125 (total
                // seconds), secondsElapsed 5 and minutesElapsed 2. The rating is integer (125 /
                // bestComboStreak) * (idleTimer + 1): with a best streak of 10 and idleTimer 2
                // that is 12 * 3 = 36.
                if (!timerStarted) {
                    timerStart = (int) System.currentTimeMillis();
                    timerStarted = true;
// calculate stats
                    secondsElapsed = (int) System.currentTimeMillis() - secondsElapsed;
                    minutesElapsed = (int) System.currentTimeMillis() - minutesElapsed;
                    elapsedMillis = (int) System.currentTimeMillis() - elapsedMillis;
                    elapsedMillis = elapsedMillis / 1000;
                    secondsElapsed = (secondsElapsed / 1000) % 60;
                    minutesElapsed = minutesElapsed / 60000;
                    rating = (short) (((elapsedMillis / Player.bestComboStreak) * (Player.idleTimer + 1)));

// record stats
                    if (Controls.world != Controls.difficulty && Controls.actIndex == 3) {
                        Controls.openSaveStore();
                        // This records only on the upHeld path, after the boss of stage 3, and
                        // only when world differs from difficulty. The middle byte maps world 1,
                        // 2, 3 to 2, 3, 1, and the stage byte is always 1.
                        Controls.writeSave(new String(new byte[]{Controls.difficulty, (byte) ((Controls.world % 3) + 1), 1}));
                        Controls.closeSaveStore();
                    }
                }

                // After 2000 ms, the prompt is shown on a white 176 by 17 strip. For
                // Language.index 3 it is anchored at its top rather than centred.
                if ((int) System.currentTimeMillis() - timerStart > 2000) {
                    Controls.inputEnabled = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 114, 176, 17);
                    if (Language.index == 3) {
                        if (!Controls.demoMode)
                            TextPainter.drawText(g, 0, Texts.rowsL[2][Language.index], 88, 121, Graphics.TOP | Graphics.HCENTER, -1);
                        else
                            TextPainter.drawText(g, 0, Texts.rowsL[10][Language.index], 88, 121, Graphics.TOP | Graphics.HCENTER, -1);
                    } else {
                        if (!Controls.demoMode)
                            TextPainter.drawText(g, 0, Texts.rowsL[2][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
                        else
                            TextPainter.drawText(g, 0, Texts.rowsL[10][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
                    }
                } else {
                    Controls.inputEnabled = false;
                    suspended = false;
                    Controls.confirmPressed = false;
                }
            } else if (Player.attackLocked) {

                TextPainter.drawText(g, 1, Texts.rowsL[0][Language.index], 88, 101, Graphics.HCENTER | Graphics.VCENTER, -1);

                // Same stats as the upHeld path. render sets attackLocked only for acts other than
                // 3.
                if (!timerStarted) {
                    timerStart = (int) System.currentTimeMillis();
                    timerStarted = true;
// calculate stats
                    secondsElapsed = (int) System.currentTimeMillis() - secondsElapsed;
                    minutesElapsed = (int) System.currentTimeMillis() - minutesElapsed;
                    elapsedMillis = (int) System.currentTimeMillis() - elapsedMillis;
                    elapsedMillis = elapsedMillis / 1000;
                    secondsElapsed = (secondsElapsed / 1000) % 60;
                    minutesElapsed = minutesElapsed / 60000;
                    rating = (short) (((elapsedMillis / Player.bestComboStreak) * (Player.idleTimer + 1)));
// record stats

                    Controls.openSaveStore();
                    // Saves difficulty, world and the next act. World 2 act 1 stores difficulty,
                    // 2, 2.
                    Controls.writeSave(new String(new byte[]{Controls.difficulty, Controls.world, (byte) (Controls.actIndex + 1)}));
                    Controls.closeSaveStore();
                }

                if ((int) System.currentTimeMillis() - timerStart > 2000) {
                    Controls.inputEnabled = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 114, 176, 17);
                    if (Language.index == 3) {
                        if (!Controls.demoMode)
                            TextPainter.drawText(g, 0, Texts.rowsL[2][Language.index], 88, 121, Graphics.TOP | Graphics.HCENTER, -1);
                        else
                            TextPainter.drawText(g, 0, Texts.rowsL[10][Language.index], 88, 121, Graphics.TOP | Graphics.HCENTER, -1);
                    } else {
                        if (!Controls.demoMode)
                            TextPainter.drawText(g, 0, Texts.rowsL[2][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
                        else
                            TextPainter.drawText(g, 0, Texts.rowsL[10][Language.index], 88, 121, Graphics.HCENTER | Graphics.VCENTER, -1);
                    }
                } else {
                    Controls.inputEnabled = false;
                    suspended = false;
                    Controls.confirmPressed = false;
                }
            }
        }
        // The stage label shows for 3000 ms, then play starts. timerStarted is reset so the death
        // and end timers can use it. The stats clocks also start at that moment.
        if (introPlaying) {

            ScreenRenderer.drawStageLabel(g);

            if (!timerStarted) {
                timerStart = (int) System.currentTimeMillis();
                timerStarted = true;
            }

            if (((int) System.currentTimeMillis() - timerStart) > 3000) {
                Controls.inputEnabled = true;
                suspended = true;
                introPlaying = false;
                timerStarted = false;
/*統計計時*/
                secondsElapsed = (int) System.currentTimeMillis();
                minutesElapsed = (int) System.currentTimeMillis();
                elapsedMillis = (int) System.currentTimeMillis();
            } else {
                Controls.inputEnabled = false;
                suspended = false;
                Controls.confirmPressed = false;
            }
        }

    }

    /**
     * Builds the stage from a grid of bytes. Codes 1 to 3 make Minions and 5 to 7 make Enemy kinds
     * 0 to 2; any other code is ignored. Each cell is 44 px wide and 11 px tall, and x is the cell
     * centre, column * 44 + 22. Every 16 columns form one segment, so row 0 with 48 columns gives
     * three segment counts. Column 20 in row 3 gives x 902 in lane 1.
     */
    private static void loadEntities(byte[][] data) {
        // Start at capacity 10, grow by 5, and trim to size once filled.
        entities = new Vector(10, 5);
        enemies = new Vector(10, 5);
        entityCounts = new int[data[0].length / 16];
        int row, column;
        Minion minion = null;

        Enemy enemy;

        for (row = 0; row < data.length; ++row) {
            for (column = 0; column < data[row].length; ++column) {
                switch (data[row][column]) {
                    case 1:// kind a
                        minion = new Minion((byte) Locale.minionKindA,
                                (byte) 3, (short) 40, Controls.enemy1Image,
                                (byte) 3, (byte) 4);
                        // The minion's centre is placed halfHeight above the row's line, measured
                        // from Camera.top.
                        minion.setWorldPos(column * 44 + 22, row * 11
                                + Camera.top - minion.halfHeight);
                        entities.addElement(minion);
                        minion.lane = column / 16;
                        entityCounts[column / 16]++;
                        break;
                    case 2:// kind b
                        minion = new Minion((byte) Locale.minionKindB,
                                (byte) 4, (short) 65, Controls.enemy2Image,
                                (byte) 3, (byte) 4);
                        minion.setWorldPos(column * 44 + 22, row * 11
                                + Camera.top - minion.halfHeight);
                        entities.addElement(minion);
                        minion.lane = column / 16;
                        entityCounts[column / 16]++;
                        break;
                    case 3:// kind c
                        minion = new Minion((byte) Locale.minionKindC,
                                (byte) 2, (short) 200, Controls.enemy3Image,
                                (byte) 3, (byte) 4);
                        minion.setWorldPos(column * 44 + 22, row * 11
                                + Camera.top - minion.halfHeight);
                        entities.addElement(minion);
                        minion.lane = column / 16;
                        entityCounts[column / 16]++;
                        break;
                    case 5:
                        enemy = new Enemy(Controls.itemContainerImage, Controls.selectCharImage, (byte) 0);
                        // An enemy's y is centred on half a Camera row, 1 px higher, and raised by
                        // half the amount its body is taller than a row.
                        enemy.setPosition(column * 44 + 22, row * 11
                                + Camera.top
                                + (Camera.rowHeight >> 1)
                                - 1
                                - ((enemy.bodySprite.getHeight() - Camera.rowHeight) >> 1));
                        enemies.addElement(enemy);
                        break;
                    case 6:
                        enemy = new Enemy(Controls.itemContainerImage, Controls.selectCharImage, (byte) 1);
                        enemy.setPosition(column * 44 + 22, row * 11
                                + Camera.top
                                + (Camera.rowHeight >> 1)
                                - 1
                                - ((enemy.bodySprite.getHeight() - Camera.rowHeight) >> 1));
                        enemies.addElement(enemy);
                        break;
                    case 7:
                        enemy = new Enemy(Controls.itemContainerImage,
                                Controls.itemImage, (byte) 2);
                        enemy.setPosition(column * 44 + 22, row * 11
                                + Camera.top
                                + (Camera.rowHeight >> 1)
                                - 1
                                - ((enemy.bodySprite.getHeight() - Camera.rowHeight) >> 1));
                        enemies.addElement(enemy);
                        break;
                }
            }
        }
        entities.trimToSize();
        enemies.trimToSize();
    }

    /**
     * Records the start of a gap. advanceTimers must follow to apply it.
     */
    public static void resetTimer() {
        frameStart = (int) System.currentTimeMillis();
    }

    /**
     * Turns frameStart into the length of the gap and pushes every stored start time later by that
     * much. Elapsed-time checks then leave the gap out. The stat fields hold start stamps only
     * between the end of the intro and the end-of-stage conversion.
     */
    public static void advanceTimers() {
        frameStart = (int) System.currentTimeMillis() - frameStart;

        for (int i = 0; i < enemies.size(); i++)
            ((Enemy) enemies.elementAt(i)).stateStartTime += frameStart;

        Player.shiftTimerStart(frameStart);
        Player.shiftHitTime(frameStart);// shift hit time

        elapsedMillis = elapsedMillis + frameStart;
        minutesElapsed = minutesElapsed + frameStart;
        secondsElapsed = secondsElapsed + frameStart;
    }

}
