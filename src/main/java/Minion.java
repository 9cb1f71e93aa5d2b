/*
 * Drives one enemy. Each update chooses a behaviour from its state, moves it in world coordinates,
 * damages the player through the shared Player fields when it strikes, and then places its sprite
 * and shadow relative to Level.cameraX. On the current lane it chases left, waits on a random
 * timer, closes in to attack, then backs off and repeats. A running Timer makes it shake in place,
 * a dash launches it for 260 ms, and zero health starts a short arc that ends as a corpse.
 * canHitPlayer reports whether contact with this enemy hurts the player.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Minion {
    protected byte damage;
    protected byte moveStep;
    public short health;
    protected boolean facingLeft = false;
    public Sprite sprite;

    // --- sprite frame sequences ---
    private static int[] walkFrames = {0, 3, 4, 5, 6, 7};
    private static int[] idleFrames = {0, 1, 0, 2};
    private static int[] attackFrames = {8, 8, 9, 9};
    public static int[] hitFrames = {10,10,10,10};
    public static int[] deadFrames = {10};
    private static int[] corpseFrames = {11, 11, 11, 11, 11};

    public int worldX;
    public int worldY;
    /**
     * state starts at 0, which matches none of the named states, so whichever walk, idle, attack
     * or dodge branch runs first installs its frame sequence.
     */
    public byte state = 0;
    public static byte stateIdle = 1;
    public static byte stateWalk = 2;
    public static byte stateAttack = 3;
    public static byte stateDodge = 4;
    public static byte DEAD_STATE = 5;
    public static byte stateDash = 6;

    public int screenX = 0;
    public int screenY = 0;
    protected int targetAngle;
    protected boolean attackDone = false;
    private boolean chasing = true;
    public boolean dead = false;
    protected int timer = 0;
    private static Random random = new Random();
    /**
     * Drive the death arc: worldY changes by velocityY each frame and velocityY grows by one,
     * while X moves fallSpeed away from the player.
     */
    public byte velocityY = -3;
    public byte fallSpeed = 4;
    public short halfWidth;
    public short halfHeight;
    public int lane;
    public  Sprite shadow;
    public boolean onScreen;

    /**
     * Read only by the dash branch and canHitPlayer; dashStart is compared with the millisecond
     * clock truncated to int, so it must be stored the same way.
     */
    public short dashAngle;
    public int dashStart;

    protected boolean fallStarted;
    protected int groundY;

    /**
     * Counts contact hits granted while falling, so canHitPlayer returns true at most twice for
     * this minion.
     */
    private int hitCount = 0;

    /**
     * Frames are cut by dividing the sheet evenly, so a 96x64 image with rows 2 and columns 4
     * gives 24x32 frames and halves of 12 and 16, which later centre the sprite on worldX/worldY.
     */
    public Minion(byte damage, byte moveStep, short health, Image img, byte rows, byte columns) {
        this.damage = damage;
        this.moveStep = moveStep;
        this.health = health;
        sprite = new Sprite(img, img.getWidth() / columns, img.getHeight() / rows);
        halfWidth = (short)(sprite.getWidth() >> 1);
        halfHeight = (short)(sprite.getHeight() >> 1);
        sprite.setFrame(0);
        sprite.setFrameSequence(idleFrames);
        shadow = new Sprite(Controls.hitImage);
        fallStarted = false;
        setFacing(true);
    }

    /**
     * onScreen is set only here, from the new X: true when worldX lies strictly between 88 left of
     * and 264 right of cameraX. Moves made by update do not refresh it.
     */
    public void setWorldPos(int x, int y) {
        this.worldX = x;
        this.worldY = y;

        if ((worldX > (Level.cameraX - 88)) && (worldX < (Level.cameraX + 264)))
            onScreen = true;
        else
            onScreen = false;
    }

    public void update() {

        // position relative to the player
        this.screenX = (this.worldX - Player.posX);
        this.screenY = (this.worldY - Player.posY);

        // Animation advances only when animTick3 is 0, and the random timer is rerolled to 0..199
        // only when animTick10 is 0.
        if (Controls.animTick3 == 0)
            sprite.nextFrame();

        if (Controls.animTick10 == 0)
            timer = rollTimer();

        // Check here if the minion just died
        if (health <= 0 && state != DEAD_STATE) {
            state = DEAD_STATE;
            sprite.setFrame(0);
            sprite.setFrameSequence(deadFrames);
        }

        // The normal chase, attack and retreat logic runs only for a minion that is alive, not
        // dodging and not dashing. It must also be on the current lane, no Timer may be active,
        // and its left edge must be less than 211 pixels right of the camera.
        if (state != DEAD_STATE && state != stateDodge && state != stateDash && lane == Level.segmentIndex && !Timer.active && (this.worldX - Level.cameraX - halfWidth) < 211) {
            // chasing only ever goes from true to false, so after it first stops the minion never
            // resumes the straight march left.
            if (timer > 120)
                chasing = false;

            if (chasing) {
                if (state != stateWalk) {
                    state = stateWalk;
                    sprite.setFrameSequence(walkFrames);
                }

                // While chasing it walks straight left by moveStep, and it stops chasing once it
                // is more than 58 pixels (73 - 15) left of the player.
                this.worldX -= moveStep;

                if (this.worldX < (Player.posX - 73 + 15))
                    chasing = false;
            }

            if (!attackDone && !chasing) {
                // It moves in only while the random timer is above 55 and Player.state is not 7;
                // otherwise it stands idle this frame.
                if (timer > 55 && Player.state != 7) {
                    // Steps follow the angle to the player. The trig values are scaled by moveStep
                    // and shifted right by 10, so with moveStep 4 a cosine of 512 gives 2048 >> 10
                    // = 2 pixels.
                    targetAngle = Trajectory.angleBetween(Player.posX, Player.posY, this.worldX, this.worldY);

                    if (this.worldX > Player.posX + 11) {
                        // player on left, move left
                        //Move the X and Y along the angle towards the player
                        if (state != stateWalk) {
                            state = stateWalk;
                            sprite.setFrameSequence(walkFrames);
                        }

                        this.worldX -= (moveStep * (int)Trajectory.cosine(targetAngle)) >> 10;
                        this.worldY -= (moveStep * (int)Trajectory.sine(targetAngle)) >> 10;
                        setFacing(true);
                    } else if (this.worldX < Player.posX - 11) {
                        //Player on right, move right
                        if (state != stateWalk) {
                            state = stateWalk;
                            sprite.setFrameSequence(walkFrames);
                        }

                        this.worldX += (moveStep * (int)Trajectory.cosine(targetAngle)) >> 10;
                        this.worldY += (moveStep * (int)Trajectory.sine(targetAngle)) >> 10;
                        setFacing(false);
                    } else {
                        //At player, attack!
                        if (state != stateAttack) {
                            // Damage is dealt only on the frame the minion switches into
                            // stateAttack. It lands only if the start-of-frame offset is within 11
                            // horizontally and 12 vertically and Player.state is not 8.
                            state = stateAttack;
                            sprite.setFrameSequence(attackFrames);

                            // if minion can hit player
                            if ((screenX <= 11) && (screenX >= -11) && (screenY <= 12) && (screenY >= -12) &&
                                    Player.state != 8) {
                                Player.lastInputTime -= 2000;

                                // if the player still has lives left then take damage
                                if (Player.energy > damage) {
                                    Player.energy -= damage;
                                    Player.idleTimer += 1;
                                    Player.comboStreak = 0;
                                    Player.state = 6;
                                    Player.sprite.setFrameSequence(Player.landFrames);
                                } else {
                                    // if the player has lost all lives then game over
                                    Player.energy = 0;
                                    Player.idleTimer += 1;
                                    Player.comboStreak = 0;
                                    Player.state = 7;
                                    Player.sprite.setFrameSequence(Player.knockdownFrames);
                                }
                            }
                        }

                        // Reaching the last frame of the attack sequence sets attackDone, which
                        // hands control to the retreat branch.
                        if (this.sprite.getFrame() == (this.sprite.getFrameSequenceLength() - 1))
                            attackDone = true;
                    }
                } else {
                    if (state != stateIdle) {
                        state = stateIdle;
                        sprite.setFrameSequence(idleFrames);
                    }
                }
            } else if (attackDone && !chasing) {

                // To retreat it backs away by moveStep - 1 per frame until it is more than 58
                // pixels past the player, then clears attackDone so the approach starts again. Y
                // drifts by the sine of a random angle within bounds.
                if (this.worldX >= Player.posX) {
                    if (state != stateWalk) {
                        state = stateWalk;
                        sprite.setFrameSequence(walkFrames);
                    }

                    if (this.worldX <= (Player.posX + 73 - 15)) {
                        this.worldX += moveStep - 1;

                        if (this.worldY > Player.posY) {
                            if (this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                        else if (this.worldY < Player.posY) {
                            if (this.worldY > (Camera.top - this.halfHeight) && this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                        else if (this.worldY == Player.posY) {
                            if (this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                    } else
                        attackDone = false;
                }

                if (this.worldX < Player.posX) {
                    if (state != stateWalk) {
                        state = stateWalk;
                        sprite.setFrameSequence(walkFrames);
                    }

                    if (this.worldX >= (Player.posX - 73 + 15)) {
                        this.worldX -= moveStep - 1;

                        if (this.worldY > Player.posY) {
                            if (this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                        else if (this.worldY < Player.posY) {
                            if (this.worldY > 67 && this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                        else if (this.worldY == Player.posY) {
                            if (this.worldY > 67 && this.worldY < (203 - this.halfHeight))
                                this.worldY += (moveStep * (int)Trajectory.sine(rollAngle())) >> 10;
                        }
                    } else
                        attackDone = false;
                }
            }
        } else if (Timer.active && !dead) {
            // While a Timer runs, the minion plays hitFrames and shifts 3 pixels right or left
            // alternately each frame, so it shakes about one spot.
            if (state != stateDodge) {
                state = stateDodge;
                sprite.setFrameSequence(hitFrames);
            }

            if (facingLeft) {
                //facing left now facing right
                worldX += 3;
                facingLeft = false;
            } else if (!facingLeft) {
                //facing right now facing left
                worldX -= 3;
                facingLeft = true;
            }
        } else if (state == stateDash) {
            // Both values are truncated to int, so the difference stays correct even when the
            // clock wraps the int range. For 260 ms the minion moves 13 along dashAngle, clamped
            // to the camera window and to Y between 67 and 203 - halfHeight, then it goes idle.
            if (((int)System.currentTimeMillis() - dashStart) < 260) {
                worldX += (13 * (int)Trajectory.cosine(dashAngle)) >> 10;
                worldY -= (13 * (int)Trajectory.sine(dashAngle)) >> 10;

                if (worldX > Level.cameraX + 264)
                    worldX = Level.cameraX + 264 - 1;

                if (worldX < Level.cameraX - 88)
                    worldX = (Level.cameraX - 88) + 1;

                if (worldY > (203 - this.halfHeight))
                    worldY = (203 - this.halfHeight);

                if (worldY < (67))
                    worldY = 67;
            } else
                state = stateIdle;
        } else if (state == stateDodge) {
            // After the Timer stops, the dodge keeps shaking until hitFrames reaches its last
            // frame, then the minion goes idle.
            if (this.sprite.getFrame() == (this.sprite.getFrameSequenceLength() - 1))
                state = stateIdle;
            else if (facingLeft) {
                //facing left now facing right
                worldX += 3;
                facingLeft = false;
            } else if (!facingLeft) {
                //facing right now facing left
                worldX -= 3;
                facingLeft = true;
            }
        } else if (state == DEAD_STATE && !dead) {
            if (fallStarted == false) {
                fallStarted = true;
                // The Y where the fall began is kept, so the arc lands back at the same height.
                groundY = worldY;
            }

            if (Player.posX < worldX)
                worldX += fallSpeed;
            else
                worldX -= fallSpeed;

            // Starting from -3, Y moves -3, -2, -1, 0, 1, 2, 3 (net 0), and the eighth step of +4
            // takes it past groundY, so it lands after eight updates.
            worldY += velocityY;
            velocityY++;

            if (worldY > groundY) {
                dead = true;
                worldY = groundY;
                sprite.setFrameSequence(corpseFrames);
                // This runs once, because dead then rules out every movement branch.
                Level.entityCounts[lane]--;
            }
        }

        // move sprite to screen space
        sprite.setPosition((this.worldX - Level.cameraX - halfWidth),
                (this.worldY - halfHeight));
        // move shadow
        shadow.setPosition((this.worldX - Level.cameraX -
                        (shadow.getWidth() >> 1)),
                (this.worldY - (shadow.getHeight() >> 1)));
    }

    /**
     * true mirrors the sheet and false restores it; facingLeft is not changed here.
     */
    protected final void setFacing(boolean left) {
        if (left)
           sprite.setTransform(Sprite.TRANS_MIRROR);
        else
           sprite.setTransform(Sprite.TRANS_NONE);
    }

    /**
     * The sprite's bottom edge in world Y: the centre plus half the frame height.
     */
    public final int getBottom() {
        return(this.worldY + (this.halfHeight));
    }

    /**
     * nextInt() % 200 lies in -199..199, so abs gives 0..199; the value is also stored in timer.
     */
    protected final int rollTimer() {
        timer = random.nextInt() % 200;
        timer = Math.abs(timer);
        return timer;
    }

    public final int rollAngle() {
        timer = random.nextInt() % 315;
        timer = Math.abs(timer);
        return timer;
    }

    /**
     * During a dodge, frames 1 and 2 are positions in hitFrames. A dash hurts for its first 100
     * ms. A falling minion hurts on at most two calls, since each true result uses up hitCount.
     */
    public final boolean canHitPlayer() {
        // if this enemy state is dodging and on either frame 2 or 3
        if ((state == stateDodge) && ((sprite.getFrame() == 1) || (sprite.getFrame() == 2)))
            return true;
        else if ((state == stateDash) && (((int)System.currentTimeMillis() - dashStart) < 100))
            return true;
        else if ((state == DEAD_STATE) && !dead && hitCount < 2) {
            hitCount++;
            return true;
        }

        return false;
    }
}
