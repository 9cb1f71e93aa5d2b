/*
 * Holds all player state in static fields and advances it one step per call to update. initSprite
 * has to run before reset and update, since both use the sprite and its half sizes. update reads
 * either a pointer angle or the direction keys and picks a state: movement (state 2), a strike on
 * a quick repeat of the same direction (state 8), a swing whose strength depends on stamina (state
 * 3), or a screen-wide special once comboCount reaches 37 (state 5). It then hands over to
 * updateState, which decides when to return to idle (state 1). moveAlong and the strike branch
 * move posX and posY in world units, drag Level.cameraX along, and push the player clear of
 * enemies. Hits write Enemy, Minion and Controls.boss fields directly and feed comboCount,
 * comboStreak and lastHitTime; shiftHitTime and shiftTimerStart let a caller move those clocks
 * forward.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Every member is static, so one player exists per run, and all methods share the same fields. The
 * class also writes Level, Controls and ScreenRenderer fields directly instead of going through
 * calls.
 */
public final class Player
{

	/**
	 * Each frame sequence is an array of frame indices into the sheet that initSprite cuts.
	 * setFrameSequence restarts a sequence at its index 0. recoilFrames is the sequence installed
	 * for movement (state 2).
	 */
	private static int [] recoilFrames = { 0 , 3 , 4 , 5 , 6 , 7 };
	/**
	 * idleFrames is reinstalled on every return to state 1.
	 */
	public static int [] idleFrames = { 0 , 1, 0, 2 };
	/**
	 * The dig sequences play for a light swing (stamina 5 to 38) and the swing sequences for a
	 * heavy swing (39 and up). The A, B and C variants are chosen by Controls.difficulty values 1,
	 * 2 and 3.
	 */
	public static int [] digFramesA = { 10 , 10, 11, 11 };
	public static int [] digFramesB = { 8 , 8, 9,9  };
        public static int [] digFramesC = { 8 , 8, 9,9  };
        public static int [] swingFramesA = { 8 , 8, 9, 9 , 8 , 8 };
	public static int [] swingFramesB = { 10 , 10, 11, 10, 10 };
        public static int [] swingFramesC = { 10 , 11, 11, 11 };
	/**
	 * deathFrames is the one-frame sequence shown during the special (state 5).
	 */
	private static int [] deathFrames = { 12 };
	public static int [] landFrames = { 13 , 13 , 13 };
	public static int [] knockdownFrames = { 13 , 13 , 13 , 14 , 14 , 14, 14, 14 };
	/**
	 * lyingFrames replaces the state 7 sequence once that sequence reaches its last frame.
	 */
	private static int [] lyingFrames = { 14 ,14 };
        /**
         * strikeFrames is the one-frame sequence held for the whole strike (state 8).
         */
        private static int [] strikeFrames = { 15 };
	/**
	 * energy and stamina both run from 0 to 56. reset fills both, addEnergy caps energy at 56, and
	 * update regenerates and clamps stamina on animated calls.
	 */
	public static int energy , stamina ;
	/**
	 * comboCount is capped at 37 and must be at 37 for the special. lightDamage, heavyDamage and
	 * strikeDamage are subtracted from Minion and boss health. moveSpeed scales the movement step
	 * in moveAlong.
	 */
	public static int comboCount , killCount , lightDamage , heavyDamage , strikeDamage, moveSpeed;
	public static boolean facingLeft = false;
	/**
	 * This is what stamina gains per animated call. With 1, an empty bar refills after 56 animated
	 * calls.
	 */
	public static short staminaStep = 1;
	/**
	 * States used here are 1 idle, 2 moving, 3 swing, 5 special and 8 strike. State 6 returns to
	 * idle at its last frame, and state 7 settles into the lying sequence. The initial 0 holds
	 * only until reset sets 1.
	 */
	public static byte state = 0;
	/**
	 * The sprite's screen position is recomputed at the end of every update from posX, posY and
	 * Level.cameraX.
	 */
	public static Sprite sprite;

	/**
	 * posX is a world x coordinate at the sprite's horizontal centre, so its screen x is posX -
	 * Level.cameraX. It is kept between Level.minCameraX and Level.maxCameraX.
	 */
	public static int posX = 88;
	/**
	 * posY is the sprite's vertical centre in screen rows, with no camera offset. reset replaces
	 * this starting value with 163 - halfSpriteHeight.
	 */
	public static int posY = 163;

	/**
	 * These are half of one frame's size, cached by initSprite and used to centre the sprite on
	 * posX and posY.
	 */
	public static short halfSpriteWidth;
	private static short halfSpriteHeight;
	/**
	 * dead turns true once, when state 7 reaches its last frame. It stops the lying sequence and
	 * the song change from being repeated.
	 */
	public static boolean dead = false;
	/**
	 * attackPressed routes a single update call through the pointer path. update clears it again
	 * in that same call.
	 */
	public static boolean attackPressed = false;
	/**
	 * attackLocked, upHeld and blocking are only cleared by reset. If upHeld is still set at that
	 * moment, reset also turns on Level.introPlaying.
	 */
	public static boolean attackLocked = false;
	public static boolean upHeld = false;
	public static boolean blocking = false;
	/**
	 * This is the time of the last direction input, in the int-truncated milliseconds used
	 * throughout. A repeat of the same direction within 650 ms of it starts a strike. Subtracting
	 * two truncated values still gives the right interval for gaps under about 24 days, because
	 * int subtraction wraps.
	 */
	public static int lastInputTime;
        
        /**
         * Set during a strike step when a minion or the boss is caught. updateState then ends the
         * strike in that same step.
         */
        private static boolean hitConnected;
        /**
         * attackDirection is the angle fixed when the strike began. The strike keeps moving along
         * it whatever keys are held.
         */
        private static short attackDirection;
        /**
         * attackStartTime is the moment the strike began, used for the 350 ms limit in
         * updateState.
         */
        private static int attackStartTime;
        /**
         * This is the last direction angle taken from keys or the pointer. A swing sets it to
         * -10000, so no key angle matches it and the pointer test lastDirection >= 0 fails.
         */
        private static short lastDirection;
       
        /**
         * shadowSprite is a second sprite built from Controls.hitImage and recentred on the player
         * every update.
         */
        public static Sprite shadowSprite;
        
        /**
         * comboStreak counts hits since it last dropped to 0. bestComboStreak keeps its peak since
         * reset, which zeroes both.
         */
        public static short comboStreak;
        public static short bestComboStreak;
        
        /**
         * idleTimer is only zeroed, by reset.
         */
        public static short idleTimer;
        /**
         * lastHitTime is the time of the latest hit that counts for the streak. It is also
         * refreshed on animated calls during the special.
         */
        private static int lastHitTime;

	/**
	 * Must run before reset, update and getBottom: it creates sprite and shadowSprite and sets the
	 * half sizes they rely on. width and height are the size of one frame inside img.
	 */
	public static void initSprite( Image img , int width , int height )
	{
		sprite = new Sprite( img, width, height );
		// For a 48 by 64 frame the halves are 24 and 32.
		halfSpriteWidth = (short) (sprite.getWidth() >> 1);
		halfSpriteHeight = (short) (sprite.getHeight() >> 1);
		// The collision box is the middle third of the frame's bottom sixteenth, roughly the feet.
		// For a 48 by 64 frame it sits at x 16, y 60 and is 16 wide and 4 high. Because
		// collidesWith is called with false, this box is what the pushes in moveAlong and the
		// strike react to.
		sprite.defineCollisionRectangle( sprite.getWidth() / 3, sprite.getHeight() - ( sprite.getHeight() >> 4 ), sprite.getWidth() / 3, sprite.getHeight() >> 4 );
		// Controls.hitImage has to be loaded before this call.
		shadowSprite = new Sprite( Controls.hitImage );
	}

	/**
	 * Restores the player and a set of Level and ScreenRenderer fields for a fresh run.
	 * halfSpriteHeight must already be set by initSprite; otherwise posY comes out as plain 163.
	 */
	public static void reset()
	{
		Player.posX = 88;
		// This puts the feet (posY + halfSpriteHeight) on row 163. With a 64-high frame, posY
		// becomes 131.
		Player.posY = 163 - (short) ( halfSpriteHeight );
		Player.dead = false;
		Player.attackPressed = false;
		Player.facingLeft = false;
		Player.energy = 56;
		Player.stamina = 56;
		Player.comboCount = 0;
                Player.state = 1;
		Player.attackLocked = false;
		// upHeld is read before it is cleared on the next line, so its value at reset time decides
		// Level.introPlaying.
		if( upHeld )
                    Level.introPlaying = true;
		upHeld = false;
		Player.blocking = false;
		Level.levelEnded = false;
                Player.comboStreak = 0;
                Player.bestComboStreak = 0;
                ScreenRenderer.displayCounter = 0;
                ScreenRenderer.scoreShown = false;
                ScreenRenderer.resultsShown = false;
                ScreenRenderer.countdownDone = false;
                Level.rating = 0;
                Level.secondsElapsed = 0;
                Level.minutesElapsed = 0;
                idleTimer = 0;
                // lastInputTime and lastDirection restart here, so the 650 ms repeat window counts
                // from the moment of reset.
                lastInputTime = (int) System.currentTimeMillis();
                lastDirection = 0;
                Level.elapsedMillis = 0;
	}

	/**
	 * Advances the player by one step. direction is a pointer angle and is read only when
	 * attackPressed is set; key input comes from Controls flags. Animation and stamina move only
	 * on calls where Controls.animTick3 is 0, while the streak timeout and the state logic run on
	 * every call.
	 */
	public static void update( short direction )
	{
		// On frames where animTick3 is 0, the player animates.
		if( Controls.animTick3 == 0 )
		{
			// nextFrame wraps from the last entry of a sequence back to the first. That is why
			// state ends are detected by comparing getFrame with the sequence length minus 1.
			sprite.nextFrame();
		
			// Stamina regenerates by staminaStep on each of these frames up to 56; values pushed below
			// 0 or above 56 by callers are clamped on the next frame instead.
			if( stamina >= 0 && stamina < 56 )
				stamina += staminaStep;
			else if( stamina < 0 )
				stamina = 0;
			else if( stamina > 56 )
				stamina = 56;
                        
                        // During the special the hit time keeps being refreshed, so the streak
                        // lasts until 6000 ms after the special ends.
                        if( Player.state == 5 )
                            lastHitTime = (int) System.currentTimeMillis();

		}
                // The combo streak resets when no hit has landed for more than 6000 ms. The check
                // runs on every frame, and shiftHitTime exists to move lastHitTime forward so
                // pauses can be excluded.
                if( (int) System.currentTimeMillis( ) - lastHitTime > 6000 )
                    comboStreak = 0;

		// While the level is being played:
		if( Level.suspended )
		{
			// Input is read only in states 0 to 3. States 5, 6, 7 and 8 each have their own branch
			// below and ignore keys until they end.
			if( Player.state != 6 && Player.state != 7 && Player.state != 5 && Player.state != 8 )
			{
				// attackPressed picks the pointer path. On such a call the keys, confirm and
				// cancel are not read, and updateState is not run.
				if( attackPressed ==  true )
				{

					// When the pointer is not down, the only effect is that attackPressed is
					// cleared.
					if ( Controls.isPointerDown() )
					{
						// Only from idle (or state 0) can a pointer input start a strike or
						// movement. In state 2 it just keeps moving, and in state 3 it only turns
						// the sprite.
						if ( state != 2 && state != 3 )
                                                {
                                                    // A strike needs at least 18 stamina, a last angle
                                                    // of 0 or more, and a tap within the last 650 ms. If
                                                    // any of these fails, the input starts movement
                                                    // instead.
                                                    if( stamina >= 18 && lastDirection >= 0 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        // Repeating roughly the same direction triggers a strike.
                                                        if( ( direction + 360 ) < ( lastDirection + 360 + 22 ) && ( direction + 360 ) > ( lastDirection + 360 - 22 ) )
                                                        {
                                                            // The +360 on both sides cancels, so this branch
                                                            // runs when the two angles differ by less than 22
                                                            // degrees. For example, a last angle of 90 with a
                                                            // new angle of 110 strikes, while 112 moves. The
                                                            // strike costs 18 stamina and fixes attackDirection
                                                            // for the strike steps.
                                                            Player.state = 8;
                                                            attackDirection = direction;
                                                            attackStartTime = (int)System.currentTimeMillis();
                                                            stamina -= 18;
                                                            sprite.setFrameSequence(strikeFrames);
                                                        }
                                                        else
                                                        {
                                                            Player.state = 2;
                                                            sprite.setFrameSequence(recoilFrames);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Player.state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                }
						// Facing follows the sign of sinNorm: a negative value mirrors the frame,
						// and zero counts as facing right. The transform is only changed when
						// facing actually flips.
						if (Trajectory.sinNorm(direction) < 0 )
                                                {
							if (!facingLeft)
							{
								sprite.setTransform(Sprite.TRANS_MIRROR);
								facingLeft = true;
							}
						}
                                                else
						{
							if (facingLeft)
							{
								sprite.setTransform( Sprite.TRANS_NONE );
								facingLeft = false;
							}
                                                }
                                                // Movement applies only in state 2, so a strike
                                                // started on this call does not also move.
                                                if ( state == 2 )
							moveAlong( direction );
                                                // The angle is stored even when no strike happened,
                                                // so the next tap is compared with it.
                                                lastDirection = direction;
						// lastInputTime moves only when Controls.isPadTapped() is true. The 650 ms
						// window therefore runs from the last tap, not from a continuing drag.
						if( Controls.isPadTapped() )
                                                    lastInputTime = (int) System.currentTimeMillis();
					}
					// attackPressed is cleared on every call, so the caller has to set it again
					// for each pointer event.
					attackPressed = false;
				}
				else
				{
					// Diagonals are tested before single keys, so two held keys map to one
					// diagonal angle, and the else-if chain takes only one direction per call. The
					// angles are: down-left 45, up-left 135, right-down 315, right-up 225, down 0,
					// up 180, left 90 and right 270.
					if ( (Controls.downPressed && Controls.leftPressed) && (state != 3) )
					{
						// Only the first call of a press, coming from idle, chooses between strike
						// and movement; while state is 2 the branch just keeps moving. For
						// example, down-left pressed at 1000 ms gives state 2 with lastDirection
						// 45. On release updateState returns to idle, and pressing down-left again
						// at 1400 ms with 56 stamina strikes, leaving 38.
						if (state != 2)
						{
                                                    if( lastDirection == 45 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 45;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    // These are recorded on every new press, whether it
                                                    // struck or not. When a strike ends, updateState
                                                    // moves lastInputTime back 2000 ms, so a press right
                                                    // after the strike does not chain into another.
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 45;
						}

						// Angles 45, 0 and 315 face right, and 135, 180 and 225 face left. Plain
						// left (90) and plain right (270) keep the current facing.
						if (facingLeft)
                                                {
                                                    sprite.setTransform(Sprite.TRANS_NONE);
                                                    facingLeft = false;
						}
						if ( state == 2 )
							moveAlong( 45 );
					}
					else if ( (Controls.upPressed && Controls.leftPressed) && state != 3 )
					{
						// Same repeat test, for angle 135 (up-left), which faces left.
						if (state != 2)
						{
                                                    if( lastDirection == 135 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 135;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 135;
						}
						if (!facingLeft)
						{
							sprite.setTransform(Sprite.TRANS_MIRROR);
							facingLeft = true;
						}
						if ( state == 2 )
							moveAlong( 135 );
					}
                                        else if ( Controls.rightPressed && Controls.downPressed && state != 3 )
					{
						// Same repeat test, for angle 315 (right-down), which faces right.
						if (state != 2)
						{
                                                    if( lastDirection == 315 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 315;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 315;
						}
						if (facingLeft)
                                                {
                                                    sprite.setTransform(Sprite.TRANS_NONE);
                                                    facingLeft = false;
						}
						if ( state == 2 )
							moveAlong( 315 );
					}
					else if ( (Controls.rightPressed && Controls.upPressed) && state != 3 )
					{
						// Same repeat test, for angle 225 (right-up), which faces left.
						if (state != 2)
						{
                                                    if( lastDirection == 225 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 225;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 225;
						}
						if (!facingLeft)
						{
							sprite.setTransform(Sprite.TRANS_MIRROR);
							facingLeft = true;
						}
						if ( state == 2 )
							moveAlong( 225 );
					}
                                        else if ( Controls.downPressed && state != 3 )
					{
						// Same repeat test, for angle 0 (down alone), which faces right.
						if (state != 2)
						{
						    if( lastDirection == 0  && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 0;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 0;
						}
						if (facingLeft)
                                                {
                                                    sprite.setTransform(Sprite.TRANS_NONE);
                                                    facingLeft = false;
						}
						if ( state == 2 )
							moveAlong( 0 );
					}
					else if ( Controls.upPressed && state != 3 )
					{
						// Same repeat test, for angle 180 (up alone), which faces left.
						if (state != 2)
						{
                                                    if( lastDirection == 180 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 180;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 180;
						}
						if (!facingLeft)
						{
							sprite.setTransform(Sprite.TRANS_MIRROR);
							facingLeft = true;
						}
						if ( state == 2 )
							moveAlong( 180 );
					}
					else if ( Controls.leftPressed && state != 3 )
					{
						// Same repeat test, for angle 90 (left alone); no facing change follows
						// it.
						if (state != 2)
								{
                                                    if( lastDirection == 90 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 90;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 90;
                                                }
						if ( state == 2 )
							moveAlong( 90 );
					}
					else if ( Controls.rightPressed && state != 3 )
					{
						// Same repeat test, for angle 270 (right alone); it also leaves facing
						// unchanged.
						if (state != 2)
						{
                                                    if( lastDirection == 270 && stamina >= 18 && ((int)System.currentTimeMillis() - lastInputTime) < 650 )
                                                    {
                                                        state = 8;
                                                        attackDirection = 270;
                                                        attackStartTime = (int)System.currentTimeMillis();
                                                        stamina -= 18;
                                                        sprite.setFrameSequence(strikeFrames);
                                                    }
                                                    else
                                                    {
                                                        state = 2;
                                                        sprite.setFrameSequence(recoilFrames);
                                                    }
                                                    lastInputTime = (int)System.currentTimeMillis();
                                                    lastDirection = 270;
						}
						if ( state == 2 )
							moveAlong( 270 );
					}
					// Confirm is checked after the direction keys rather than instead of them. A
					// swing can therefore replace a state 2 or 8 chosen earlier in the same call,
					// while any movement already applied on this call stays.
					if ( Controls.confirmPressed == true )
					{
						// A swing cannot restart while state 3 runs. If Controls.attackLatched
						// keeps confirmPressed set, the press waits until the swing ends.
						if (state != 3)
						{
							state = 3;
                                                    // This cancels any pending repeat, so the first
                                                    // direction pressed after a swing can only start
                                                    // movement.
                                                    lastDirection = -10000;
							// Swing strength depends on stamina. At 39 or more the heavy swing
							// plays and costs 28, so 45 leaves 17. From 5 to 38 the light swing
							// plays and costs 5, so 20 leaves 15. Below 5 the state still becomes
							// 3, but no sequence is set and nothing is hit.
							if( stamina >= 39 )
							{
								// A difficulty outside 1 to 3 leaves the previous sequence
								// playing.
								switch ( Controls.difficulty )
								{
									case 1 :
										sprite.setFrameSequence(swingFramesA);
										break;

									case 2 :
										sprite.setFrameSequence(swingFramesB);
										break;

									case 3 :
										sprite.setFrameSequence(swingFramesC);
										break;
								}
								// Enemies take no damage here. A living, on-screen enemy within
								// reach only has hurtFlag set.
								for( int k = 0; k < Level.enemies.size(); k++ )
								{
									Enemy enemy = (Enemy) Level.enemies.elementAt( k );
	
									// If the enemy is in an active/alive state:
									if( enemy.onScreen == true && enemy.state == 0 )
									{
										// If the player isn't facing left, and is within attacking range:
										if( facingLeft == false )
										{
											// Reach when facing right is relativeX from 7 to 44
											// and distanceY from -9 to 19, bounds included.
											if( enemy.relativeX <= 44 && enemy.relativeX >= 7 && enemy.distanceY <= 19 && enemy.distanceY >= -9 )
												enemy.hurtFlag = true;
										}
										// Or if the player is facing left:
										else
										{
											// Reach when facing left is relativeX from -44 to 7,
											// with the same distanceY range.
											if( enemy.relativeX >= -44 && enemy.relativeX <= 7 && enemy.distanceY <= 19 && enemy.distanceY >= -9 )
												enemy.hurtFlag = true;
										}
									}
								}
                                                                // Level.entities is read as Minion objects, cast
                                                                // without a check. Minion reach is screenX 7 to 44
                                                                // facing right, or -44 to -7 facing left, with
                                                                // screenY -19 to 19.
                                                                for( int k = 0; k < Level.entities.size(); k++ )
								{
									Minion minion = (Minion) Level.entities.elementAt( k );
									if( facingLeft == false && minion.state != Minion.DEAD_STATE)
									{
										if( minion.screenX <= 44 && minion.screenX >= 7 && minion.screenY <= 19 && minion.screenY >= -19 )
                                                                                {
                                                                                    // A hit minion first enters stateDodge with the hit
                                                                                    // sequence. The kill branch below overrides that
                                                                                    // with the dead state.
                                                                                    minion.state = Minion.stateDodge;
                                                                                    minion.sprite.setFrameSequence( Minion.hitFrames );
                                                                                    // A hit that would bring health to 0 or below kills
                                                                                    // instead. With heavyDamage 12, health 30 drops to
                                                                                    // 18, while health 10 is set to 0 and the minion
                                                                                    // dies.
                                                                                    if( heavyDamage < minion.health )
                                                                                    {
                                                                                        minion.health -= heavyDamage;
                                                                                        // Every landed hit raises comboStreak, refreshes
                                                                                        // lastHitTime and adds to comboCount.
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                            bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        // comboCount stops at 37, the value the special
                                                                                        // needs.
                                                                                        if( comboCount < 37 )
                                                                                            comboCount ++;
                                                                                        else
                                                                                            comboCount = 37;
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        minion.health = 0;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
                                                                                            comboCount ++;
                                                                                        else
                                                                                            comboCount = 37;
                                                                                        minion.state = Minion.DEAD_STATE;
                                                                                        // Frame 0 is set first, then the dead sequence
                                                                                        // replaces the hit sequence.
                                                                                        minion.sprite.setFrame( 0 );
                                                                                        minion.sprite.setFrameSequence( Minion.deadFrames );
                                                                                    }
                                                                                }
									}
									else
									{
                                                                            if( minion.state != Minion.DEAD_STATE )
                                                                            {
                                                                                // Facing left, the minion window is mirrored to
                                                                                // screenX -44 to -7.
                                                                                if( minion.screenX >= -44 && minion.screenX <= -7 && minion.screenY <= 19 && minion.screenY >= -19 )
                                                                                {
                                                                                    minion.state = Minion.stateDodge;
                                                                                    minion.sprite.setFrameSequence( Minion.hitFrames );
                                                                                    if( heavyDamage < minion.health )
                                                                                    {
                                                                                        minion.health -= heavyDamage;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
                                                                                            comboCount ++;
                                                                                        else
                                                                                            comboCount = 37;
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        minion.health = 0;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
                                                                                            comboCount ++;
                                                                                        else
                                                                                            comboCount = 37;
                                                                                        minion.state = Minion.DEAD_STATE;
                                                                                        minion.sprite.setFrame( 0 );
                                                                                        minion.sprite.setFrameSequence( Minion.deadFrames );
                                                                                    }
                                                                                }
                                                                            }
									}
                                                                }
                                                                // The boss can be hit only while Level.phase is 4,
                                                                // and Controls.boss has to exist then.
                                                                if( Level.phase == 4 )
                                                                {
                                                                    if( facingLeft == false && Controls.boss.state != Attacks.DEAD_STATE)
									{
										if( Controls.boss.screenX <= 44 && Controls.boss.screenX >= 7 && Controls.boss.screenY <= 19 && Controls.boss.screenY >= -19 )
                                                                                {
                                                                                    // Boss health is subtracted first and checked
                                                                                    // afterwards. For example, 10 minus 12 gives -2,
                                                                                    // which is then clamped to 0 and the boss dies.
                                                                                    Controls.boss.health -= heavyDamage;
                                                                                    comboStreak ++;
                                                                                    if( comboStreak > bestComboStreak )
                                                                                    bestComboStreak = comboStreak;
                                                                                    lastHitTime = (int)System.currentTimeMillis();
                                                                                    if( comboCount < 37 )
                                                                                        comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    // While health stays above 0, the boss reacts with
                                                                                    // stateDodge and Attacks.hitFrames.
                                                                                    if( Controls.boss.health > 0 )
                                                                                    {
                                                                                        Controls.boss.state = Attacks.stateDodge;
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        Controls.boss.health = 0;
                                                                                        Controls.boss.state = Attacks.DEAD_STATE;
                                                                                        Controls.boss.sprite.setFrame( 0 );
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.deadFrames );
                                                                                    }
                                                                                }
									}
									else
									{
                                                                            if( Controls.boss.state != Attacks.DEAD_STATE )
                                                                            {
                                                                                if( Controls.boss.screenX >= -44 && Controls.boss.screenX <= -7 && Controls.boss.screenY <= 19 && Controls.boss.screenY >= -19 )
                                                                                {
                                                                                    Controls.boss.health -= heavyDamage;
                                                                                    comboStreak ++;
                                                                                    if( comboStreak > bestComboStreak )
                                                                                      bestComboStreak = comboStreak;
                                                                                    lastHitTime = (int)System.currentTimeMillis();
                                                                                    if( comboCount < 37 )
                                                                                        comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    if( Controls.boss.health > 0 )
                                                                                    {
                                                                                        Controls.boss.state = Attacks.stateDodge;
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        Controls.boss.health = 0;
                                                                                        Controls.boss.state = Attacks.DEAD_STATE;
                                                                                        Controls.boss.sprite.setFrame( 0 );
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.deadFrames );
                                                                                    }
                                                                                }
                                                                            }
                                                                    }
                                                                }
									// The cost is taken after the hits, however many landed.
									// Starting from 39 or more, at least 11 stamina remains.
									stamina -= 28;
							}
							else if ( stamina >= 5 && stamina < 39 )
							{
								switch ( Controls.difficulty )
								{
									case 1 :
										sprite.setFrameSequence(digFramesA);
										break;

									case 2 :
										sprite.setFrameSequence(digFramesB);
										break;
                                                                        case 3 :
										sprite.setFrameSequence(digFramesC);
										break;

								}
								// The light swing repeats the same reach tests, with lightDamage
								// in place of heavyDamage.
								for( int k = 0; k < Level.enemies.size(); k++ )
								{
									Enemy enemy = (Enemy) Level.enemies.elementAt( k );
									if( enemy.onScreen == true  && enemy.state == 0 )
									{
										if( facingLeft == false )
										{
											if( enemy.relativeX <= 44 && enemy.relativeX >= 7 && enemy.distanceY <= 19 && enemy.distanceY >= -9 )
												enemy.hurtFlag = true;
										}
										else
										{
											if( enemy.relativeX >= -44 && enemy.relativeX <= 7 && enemy.distanceY <= 19 && enemy.distanceY >= -9 )
										enemy.hurtFlag = true;
										}
									}
								}
                                                                for( int k = 0; k < Level.entities.size(); k++ )
								{
									Minion minion = (Minion) Level.entities.elementAt( k );
									if( facingLeft == false && minion.state != Minion.DEAD_STATE)
									{
										if( minion.screenX <= 44 && minion.screenX >= 7 && minion.screenY <= 19 && minion.screenY >= -19 )
                                                                                {
                                                                                    minion.state = Minion.stateDodge;
                                                                                    minion.sprite.setFrameSequence( Minion.hitFrames );
                                                                                    // Same kill rule as the heavy swing: lightDamage at
                                                                                    // or above health sets health to 0 and kills.
                                                                                    if( lightDamage < minion.health )
                                                                                    {
                                                                                        minion.health -= lightDamage;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
										comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        minion.health = 0;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
											comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                        minion.state = Minion.DEAD_STATE;
                                                                                        minion.sprite.setFrame( 0 );
                                                                                        minion.sprite.setFrameSequence( Minion.deadFrames );
                                                                                    }
                                                                                }
									}
									else
									{
                                                                            if( minion.state != Minion.DEAD_STATE )
                                                                            {
                                                                                if( minion.screenX >= -44 && minion.screenX <= -7 && minion.screenY <= 19 && minion.screenY >= -19 )
                                                                                {
                                                                                    minion.state = Minion.stateDodge;
                                                                                    minion.sprite.setFrameSequence( Minion.hitFrames );
                                                                                    if( lightDamage < minion.health )
                                                                                    {
                                                                                        minion.health -= lightDamage;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                         lastHitTime = (int)System.currentTimeMillis();
                                                                                        if( comboCount < 37 )
										comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        if( comboCount < 37 )
											comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                        minion.health = 0;
                                                                                        comboStreak ++;
                                                                                        if( comboStreak > bestComboStreak )
                                                                                        bestComboStreak = comboStreak;
                                                                                        lastHitTime = (int)System.currentTimeMillis();
                                                                                        minion.state = Minion.DEAD_STATE;
                                                                                        minion.sprite.setFrame( 0 );
                                                                                        minion.sprite.setFrameSequence( Minion.deadFrames );
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                }
                                                                // Boss handling matches the heavy swing, using
                                                                // lightDamage.
                                                                if( Level.phase == 4 )
                                                                {
                                                                    if( facingLeft == false && Controls.boss.state != Attacks.DEAD_STATE)
									{
										if( Controls.boss.screenX <= 44 && Controls.boss.screenX >= 7 && Controls.boss.screenY <= 19 && Controls.boss.screenY >= -19 )
                                                                                {
                                                                                    Controls.boss.health -= lightDamage;
                                                                                    comboStreak ++;
                                                                                    if( comboStreak > bestComboStreak )
                                                                                    bestComboStreak = comboStreak;
                                                                                    lastHitTime = (int)System.currentTimeMillis();
                                                                                    if( comboCount < 37 )
										comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    if( Controls.boss.health > 0 )
                                                                                    {
                                                                                        Controls.boss.state = Attacks.stateDodge;
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        Controls.boss.health = 0;
                                                                                        Controls.boss.state = Attacks.DEAD_STATE;
                                                                                        Controls.boss.sprite.setFrame( 0 );
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.deadFrames );
                                                                                    }
                                                                                }
									}
									else
									{
                                                                            if( Controls.boss.state != Attacks.DEAD_STATE )
                                                                            {
                                                                                if( Controls.boss.screenX >= -44 && Controls.boss.screenX <= -7 && Controls.boss.screenY <= 19 && Controls.boss.screenY >= -19 )
                                                                                {
                                                                                    Controls.boss.health -= lightDamage;
                                                                                    comboStreak ++;
                                                                                    if( comboStreak > bestComboStreak )
                                                                                    bestComboStreak = comboStreak;
                                                                                    lastHitTime = (int)System.currentTimeMillis();
                                                                                    if( comboCount < 37 )
										comboCount ++;
                                                                                    else
                                                                                        comboCount = 37;
                                                                                    if( Controls.boss.health > 0 )
                                                                                    {
                                                                                        Controls.boss.state = Attacks.stateDodge;
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        Controls.boss.health = 0;
                                                                                        Controls.boss.state = Attacks.DEAD_STATE;
                                                                                        Controls.boss.sprite.setFrame( 0 );
                                                                                        Controls.boss.sprite.setFrameSequence( Attacks.deadFrames );
                                                                                    }
                                                                                }
                                                                            }
                                                                    }
                                                                }
                                                            // Starting from 5 to 38, this cost leaves 0 to 33.
                                                            stamina -= 5;
							}
						}
						// With Controls.attackLatched set, the press stays active, so a new swing
						// starts on the first call after the current swing ends.
						if ( !Controls.attackLatched )
							Controls.confirmPressed = false;
					}
					else if ( Controls.cancelPressed )
					{
						// The special needs comboCount at 37, its cap, and a state other than 5.
						// It spends the whole count by setting it back to 0.
						if( state != 5 && comboCount >= 37 )
						{
							state = 5;
                                                    // Restarting the hit time gives the streak a fresh
                                                    // 6000 ms window.
                                                    lastHitTime = (int)System.currentTimeMillis( );
							// State 5 lasts while Timer.active is true. That is checked in the
							// state 5 branch below and again in updateState.
							Timer.start( 2000 );
                                                    comboCount = 0;
							sprite.setFrameSequence( deathFrames );

							// Each living, on-screen enemy whose worldX lies strictly between
							// cameraX and cameraX + 176 gets hurtFlag and useTargetDirection. 176
							// is the view width that the camera clamps use.
							for( int k = 0; k < Level.enemies.size(); k++ )
							{
								Enemy enemy = (Enemy) Level.enemies.elementAt( k );

								// If the enemy is in an active/alive state:
								if( enemy.onScreen == true  && enemy.state == 0 )
								{
									// If the enemy is within the visible screen width:
									if( enemy.worldX > Level.cameraX && enemy.worldX < ( Level.cameraX + 176 ) )
									{
                                                                            enemy.hurtFlag = true;
									enemy.useTargetDirection = true;
									}
								}
							}
                                                        for( int k = 0; k < Level.entities.size(); k++ )
							{
								Minion minion = (Minion) Level.entities.elementAt( k );
								// Minions are caught up to 35 units past each edge of the view.
								// For cameraX 100, that is worldX from 66 to 310.
								if( minion.state != Minion.DEAD_STATE && minion.worldX > ( Level.cameraX - 35 ) && minion.worldX < ( Level.cameraX + 176 + 35 ) )
								{
                                                                    minion.state = Minion.stateDodge;
                                                                    minion.sprite.setFrameSequence( Minion.hitFrames );
                                                                    // Each caught minion adds to the streak even without
                                                                    // a kill. comboCount and lastHitTime are not changed
                                                                    // per minion.
                                                                    comboStreak ++;
                                                                    if( comboStreak > bestComboStreak )
                                                                    bestComboStreak = comboStreak;
                                                                    // strikeDamage kills a minion when it is at least
                                                                    // the minion's health.
                                                                    if( strikeDamage < minion.health )
                                                                    {
                                                                        minion.health -= strikeDamage;
                                                                    }
                                                                    else
                                                                    {
                                                                        minion.health = 0;
                                                                        minion.state = Minion.DEAD_STATE;
                                                                        minion.sprite.setFrame( 0 );
                                                                        minion.sprite.setFrameSequence( Minion.deadFrames );
                                                                    }
								}
                                                        }
                                                        // During phase 4 the boss is hit by the special no
                                                        // matter where it stands.
                                                        if( Level.phase == 4 && Controls.boss.state != Attacks.DEAD_STATE )
                                                        {
                                                            Controls.boss.health -= strikeDamage;
                                                            comboStreak ++;
                                                            if( comboStreak > bestComboStreak )
                                                                      bestComboStreak = comboStreak;
                                                            if( Controls.boss.health > 0 )
                                                            {
                                                                Controls.boss.state = Attacks.stateDodge;
                                                                Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                                            }
                                                            else
                                                            {
                                                                Controls.boss.health = 0;
                                                                Controls.boss.state = Attacks.DEAD_STATE;
                                                                Controls.boss.sprite.setFrame( 0 );
                                                                Controls.boss.sprite.setFrameSequence( Attacks.deadFrames );
                                                            }
                                                        }
						}
						// Both flags are cleared whether or not the special fired, so a press made
						// below 37 is used up.
						Controls.specialLatched = false;
						Controls.cancelPressed = false;
					}
					// The key path ends by checking whether the state should fall back to idle.
					updateState();

				}
			}
                        else if( state == 8 )
                        {
                            // Cleared at the start of each strike step, so only a catch made in
                            // this step ends the strike early.
                            hitConnected = false;
                            // The strike moves a fixed 13 units scaled by sinNorm, not by
                            // moveSpeed. The right shift by 10 divides by 1024 and rounds down;
                            // for example, 13 times -512 is -6656, which gives -7.
                            posX += ( 13 * (int) Trajectory.sinNorm( attackDirection ) ) >> 10;
                            // The camera follows with the same rules as in moveAlong.
                            if( Level.levelEnded == false && posX >= Level.minCameraX && posX <= Level.maxCameraX )
                            {
                                if( posX > Level.minCameraX + 88 && posX < Level.maxCameraX - 88 )
                                    Level.cameraX += ( 13 * (int) Trajectory.sinNorm( attackDirection ) ) >> 10;
                                else if ( posX <= Level.minCameraX + 88 )
                                    Level.cameraX = Level.minCameraX;
                                else if ( posX > Level.maxCameraX - 88 )
                                    Level.cameraX = Level.maxCameraX - 176;
                            }
                            if ( posX > Level.maxCameraX )
				posX = Level.maxCameraX;
                            if ( posX < Level.minCameraX )
				posX = Level.minCameraX;

				// Check depth axis (Y).
                            Trajectory.cosNorm( attackDirection );
                            posY -= ( 13 * (int) Trajectory.cosNorm( attackDirection ) ) >> 10;
                            // The feet (posY + halfSpriteHeight) are kept between Camera.top and
                            // row 203.
                            if( posY > 203 - ( halfSpriteHeight ) )
                                posY = 203 - ( halfSpriteHeight );
                            if ( posY < Camera.top - halfSpriteHeight )
                                posY = Camera.top - halfSpriteHeight;
                            // The screen position is refreshed before the collision tests, which
                            // compare screen rectangles.
                            sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                            
                            for( int k = 0; k < Level.enemies.size(); k++ )
                            {
                                Enemy enemy = (Enemy) Level.enemies.elementAt( k );
                                // The vertical push tests against the enemy's shadowSprite, and
                                // the horizontal push against its bodySprite.
                                if( enemy.onScreen == true  && enemy.state == 0 )
				{
                                    if ( sprite.collidesWith( enemy.shadowSprite , false ) )
                                    {
                                        // With cosNorm above 0, posY is falling, and the feet box
                                        // is placed just below the enemy centre. For a 64-high
                                        // frame and centre row 150, posY becomes 123 and the feet
                                        // box covers rows 151 to 154.
                                        if ( Trajectory.cosNorm( attackDirection ) > 0 )
                                        {
                                            posY = enemy.getCenterY() - halfSpriteHeight + ( sprite.getHeight() >> 4 ) + 1;
                                            sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                                        }
                                        // Moving the other way, the frame's bottom edge is set to
                                        // the enemy centre, minus an eighth of its body height,
                                        // minus 1.
                                        if ( Trajectory.cosNorm( attackDirection ) < 0 )
                                        {
                                            posY = enemy.getCenterY() - ( enemy.bodySprite.getHeight() >> 3 )- halfSpriteHeight - 1;
                                            sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                                        }
                                    }
                                    // bodySprite is placed from the enemy's world position using
                                    // the current cameraX, so both sprites share screen space. It
                                    // is placed again after any camera shift.
                                    enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );
                                    if ( sprite.collidesWith( enemy.bodySprite , false ) )
                                    {
                                        // With sinNorm above 0, posX is set so the player's
                                        // middle-third box ends left of the enemy body; w / 3 >> 1
                                        // parses as (w / 3) >> 1. For width 48, enemy worldX 200
                                        // and halfWidth 10, posX becomes 181. cameraX moves by the
                                        // same shift, so the player does not jump on screen.
                                        if ( Trajectory.sinNorm( attackDirection ) > 0 )
                                        {
                                            int shift = enemy.worldX - enemy.halfWidth - ( sprite.getWidth() / 3 >> 1 ) - 1 - posX;
                                            posX += shift;
                                            Level.cameraX += shift;
                                            sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                                            enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );

                                        }
                                        // In the same example, moving left sets posX to 200 + 10 +
                                        // 8 + 1 = 219. Assigning it directly equals adding shift.
                                        if ( Trajectory.sinNorm( attackDirection ) < 0 )
                                        {
                                            int shift = enemy.worldX + enemy.halfWidth + ( sprite.getWidth() / 3 >> 1 ) + 1 - posX;
                                            posX = enemy.worldX + enemy.halfWidth + ( sprite.getWidth() / 3 >> 1 ) + 1;
                                            Level.cameraX += shift;
                                            sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                                            enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );
                                        }
                                    }
                                }
                            }
                            // The minion catch box extends a quarter of the frame each way from
                            // posX and posY in world units, bounds excluded. For a 48 by 64 frame
                            // that is posX ± 12 and posY ± 16.
                            int hitLeft = posX - sprite.getWidth() / 4;
                            int hitRight = posX + sprite.getWidth() / 4;
                            int hitTop = posY - sprite.getHeight() / 4;
                            int hitBottom = posY + sprite.getHeight() / 4;
                            for( int k = 0; k < Level.entities.size(); k++ )
                            {
                                Minion minion = (Minion) Level.entities.elementAt( k );
                                // Dead minions and those already in stateDash are skipped, so one
                                // minion is not caught twice.
                                if( minion.onScreen == true  && minion.state != Minion.DEAD_STATE && minion.state != Minion.stateDash )
				{
                                    if ( minion.worldX > hitLeft && minion.worldX < hitRight && minion.worldY > hitTop && minion.worldY < hitBottom )
                                    {
                                        // After the first catch, the box doubles to half the frame
                                        // each way (± 24 and ± 32 for 48 by 64) for the rest of
                                        // this step, boss included.
                                        hitLeft = posX - sprite.getWidth() / 2;
                                        hitRight = posX + sprite.getWidth() / 2;
                                        hitTop = posY - sprite.getHeight() / 2;
                                        hitBottom = posY + sprite.getHeight() / 2;
                                        hitConnected = true;
                                        minion.state = Minion.stateDash;
                                        minion.sprite.setFrameSequence( Minion.hitFrames );
                                        // lightDamage is subtracted with no floor, so minion
                                        // health can fall below 0 here.
                                        minion.health -= lightDamage;
                                        // The caught minion takes on the strike's angle and the
                                        // current time as dashAngle and dashStart.
                                        minion.dashAngle = attackDirection;
                                        minion.dashStart = (int) System.currentTimeMillis();
                                    }
                                }
                            }
                            // The boss is tested against the same box but takes no damage here.
                            if( Controls.boss.onScreen == true  && Controls.boss.state != Minion.DEAD_STATE && Controls.boss.state != Minion.stateDash )
                            {
                                if ( Controls.boss.worldX > hitLeft && Controls.boss.worldX < hitRight && Controls.boss.worldY > hitTop && Controls.boss.worldY < hitBottom )
                                {
                                    hitConnected = true;
                                    Controls.boss.state = Minion.stateDash;
                                    Controls.boss.sprite.setFrameSequence( Attacks.hitFrames );
                                    Controls.boss.dashAngle = attackDirection;
                                    Controls.boss.dashStart = (int) System.currentTimeMillis();
                                }
                            }
                            // This runs after the catch tests, so a catch in this step ends the
                            // strike at once.
                            updateState();
                        }
			else if ( Player.state == 5 )
			{
				// Only the timer ends state 5; keys stay ignored until then.
				if( !Timer.active )
					updateState();
			}
			else if ( Player.state == 6 )
			{
				// State 6 hands over to updateState once its sequence shows the last frame.
				if ( sprite.getFrame() == sprite.getFrameSequenceLength() - 1 )
					updateState();
			}
			else if( Player.state == 7 )
			{
				// On the last frame of state 7 this runs once: dead becomes true so the lying
				// sequence and sound are not restarted.
				if ( sprite.getFrame() == sprite.getFrameSequenceLength() - 1 && Player.dead == false )
				{
					sprite.setFrameSequence( lyingFrames );
					Player.dead = true;
					Audio.stopPlayback();
					Audio.loadSong( (byte) 5 );
					Audio.playCurrent();
				}
			}
		}

		else if( state != 1 && state != 7 )
		{
			// Outside play, every state except 1 and 7 drops to idle. Skipping state 1 avoids
			// reinstalling idleFrames on every call, which would hold the animation at frame 0.
			state = 1;
			sprite.setFrameSequence( idleFrames );
		}

		// This is the final screen placement for the call, using cameraX after any moves and
		// pushes.
		sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
                // The shadow is centred on posX and offset upward from posY by half its own width.
                shadowSprite.setPosition( posX - Level.cameraX - ( shadowSprite.getWidth() >> 1 ) , posY - ( shadowSprite.getWidth() >> 1 ) );

		// This ends a swing on its last frame without waiting for animTick3 to be 0, unlike the
		// test in updateState.
		if ( Player.state == 3 )
			if ( sprite.getFrame() == sprite.getFrameSequenceLength() - 1 )
			{
				Player.state = 1;
				sprite.setFrameSequence( idleFrames );
			}
	}

	/**
	 * Moves one step of moveSpeed along direction, drags the camera, and clamps the player to the
	 * level and the walkable rows. It then pushes the player clear of every living, on-screen
	 * enemy. update calls it only while state is 2.
	 */
	private static void moveAlong( int direction )
	{
		// The step is moveSpeed times sinNorm, shifted right by 10, which divides by 1024 and
		// rounds down. For example, moveSpeed 4 with a sinNorm of 512 gives 2.
		posX += ( moveSpeed * (int) Trajectory.sinNorm( direction ) ) >> 10;
		// The camera tracks the player only inside the level and before the level ends. More than
		// 88 (half the 176 view) from both ends, it moves by the same step; nearer the left it
		// stays at minCameraX, and nearer the right at maxCameraX - 176. With bounds 0 and 600,
		// posX 300 scrolls, posX 80 gives 0, and posX 550 gives 424.
		if( Level.levelEnded == false && posX >= Level.minCameraX && posX <= Level.maxCameraX )
		{
			if( posX > Level.minCameraX + 88 && posX < Level.maxCameraX - 88 )
		Level.cameraX += ( moveSpeed * (int) Trajectory.sinNorm( direction ) ) >> 10;
			else if ( posX <= Level.minCameraX + 88 )
				Level.cameraX = Level.minCameraX;
			else if ( posX > Level.maxCameraX - 88 )
				Level.cameraX = Level.maxCameraX - 176;
		}

		// posX is clamped after the camera update, so the camera may already have moved by the
		// unclamped step.
		if ( posX > Level.maxCameraX )
			posX = Level.maxCameraX;
		if ( posX < Level.minCameraX )
			posX = Level.minCameraX;

				// Check depth axis (Y).
		Trajectory.cosNorm( direction );
		// posY falls when cosNorm is positive, so a positive cosNorm moves the player up the
		// screen.
		posY -= ( moveSpeed * (int) Trajectory.cosNorm( direction ) ) >> 10;
		// Same bounds as in the strike: the feet stay between Camera.top and row 203.
		if( posY > 203 - ( halfSpriteHeight ) )
			posY = 203 - ( halfSpriteHeight );
		if ( posY < Camera.top - halfSpriteHeight )
			posY = Camera.top - halfSpriteHeight;
		sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );

		// For each living, on-screen enemy, the vertical push comes first and the horizontal push
		// second. Each push is followed by setPosition, so the next test sees the moved sprite.
		for( int k = 0; k < Level.enemies.size(); k++ )
		{
			Enemy enemy = (Enemy) Level.enemies.elementAt( k );
			if( enemy.onScreen == true  && enemy.state == 0 )
			{
				// This first test uses bodySprite wherever it was last placed; it is placed from
				// the current camera just after.
				if ( sprite.collidesWith( enemy.bodySprite , false ) )
				{
					if ( Trajectory.cosNorm( direction ) > 0 )
					{
						// The same placement rule as in the strike step puts the feet box just
						// below the enemy centre.
						posY = enemy.getCenterY() - halfSpriteHeight + ( sprite.getHeight() >> 4 ) + 1;
						sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
					}
					if ( Trajectory.cosNorm( direction ) < 0 )
					{
						posY = enemy.getCenterY() - ( enemy.bodySprite.getHeight() >> 3 )- halfSpriteHeight - 1;
						sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
					}
				}
				enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );
				if ( sprite.collidesWith( enemy.bodySprite , false ) )
				{
					if ( Trajectory.sinNorm( direction ) > 0 )
					{
						// Same horizontal rule as in the strike step: with width 48, worldX 200
						// and halfWidth 10, moving right puts posX at 181.
						int shift = enemy.worldX - enemy.halfWidth - ( sprite.getWidth() / 3 >> 1 ) - 1 - posX;
						posX += shift;
						Level.cameraX += shift;
						sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
						enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );

					}
					if ( Trajectory.sinNorm( direction ) < 0 )
					{
						int shift = enemy.worldX + enemy.halfWidth + ( sprite.getWidth() / 3 >> 1 ) + 1 - posX;
						posX = enemy.worldX + enemy.halfWidth + ( sprite.getWidth() / 3 >> 1 ) + 1;
						Level.cameraX += shift;
						sprite.setPosition( posX - Level.cameraX - halfSpriteWidth, posY - halfSpriteHeight );
						enemy.bodySprite.setPosition( enemy.worldX - Level.cameraX - enemy.halfWidth, enemy.worldY - enemy.halfHeight );
					}
				}
			}
			// Check level bounds.
			if( Level.levelEnded == false )
			{
				// The camera clamp runs inside the enemy loop, after each enemy's pushes, and
				// keeps cameraX between minCameraX and maxCameraX - 176 after a shift. With no
				// enemies in the list, it does not run.
				if ( Level.cameraX < Level.minCameraX )
					Level.cameraX = Level.minCameraX;
				else if ( Level.cameraX > Level.maxCameraX - 176 )
					Level.cameraX = Level.maxCameraX - 176;
			}
		}
	}

	/**
	 * Decides when the current state goes back to idle: a dash on a hit or after 350 ms; state 6
	 * straight away; a swing on its last frame once animTick3 is 0; the special when its timer
	 * stops; any other moving state once no direction key is held.
	 */
	private static void updateState()
	{
        if( state == 8 )
        {
            // The elapsed time compares int-truncated clock values, which stay correct across wrap
            // for an interval this short.
            if( hitConnected == true || ((int) System.currentTimeMillis() - attackStartTime) > 350 )
            {
                state = 1;
		sprite.setFrameSequence( idleFrames );
                // Backdating lastInputTime by 2000 ms puts any new press outside the 650 ms
                // window, so a strike cannot chain straight into another.
                lastInputTime = (int) System.currentTimeMillis() - 2000;
                hitConnected = false;
            }
	}else if ( Player.state == 6 )
		{
			// This is reached from the state 6 branch of update, which calls it on the sequence's
			// last frame.
			state = 1;
			sprite.setFrameSequence( idleFrames );
		}
		else if ( Player.state == 3 )
		{
			// Here a swing also needs animTick3 at 0. The check at the end of update ends it
			// without that condition.
			if( sprite.getFrame( ) == sprite.getFrameSequenceLength() - 1 && Controls.animTick3 == 0 )
			{
				Player.state = 1;
				sprite.setFrameSequence( idleFrames );
			}
		}
		else if ( Player.state == 5 )
		{
			// Same timer test as the state 5 branch in update.
			if( !Timer.active )
			{
				Player.state = 1;
				sprite.setFrameSequence( idleFrames );
			}
		}
		else
		{
			// States 0 and 2 return to idle once no direction key is held. A pointer move in state
			// 2 ends here on the next call that has no attackPressed and no keys.
			if ( ( !Controls.leftPressed && !Controls.rightPressed && !Controls.upPressed && !Controls.downPressed ) && ( state != 3 && state != 1 ) )
			{
				state = 1;
				sprite.setFrameSequence( idleFrames );
			}
		}
	}

	public static int getBottom()
	{
		// This is the bottom row of the frame, where the feet box ends. After reset it is 163.
		return posY + halfSpriteHeight;
	}

	public static void addEnergy( int addedEnergy )
	{
		// Only the upper bound is enforced here: 50 plus 10 gives 56, and a negative amount is
		// added as it is.
		energy += addedEnergy;

		if ( energy > 56 )
			energy = 56;
	}

	public static boolean isJustHit()
	{
		// True only on the first two frames of the state 6 sequence, so a caller polling it sees
		// the hit for those frames and not for the rest.
		if ( Player.state == 6 && ( sprite.getFrame() == 0 || sprite.getFrame() == 1 ) )
			return true;
		return false;
	}
        
        /**
         * Moves the special's start time forward, for example after a pause, as shiftHitTime does
         * for the hit time.
         */
        public static void shiftTimerStart( int amount )
        {
            Timer.startTime += amount;
        }
        
        public static void shiftHitTime( int amount )
        {
            // Adding the length of a pause keeps the streak alive. A hit at 10000 ms followed by a
            // 4000 ms pause and a shift of 4000 gives 14000, so the streak lapses only after
            // 20000.
            lastHitTime += amount;
        }
}
