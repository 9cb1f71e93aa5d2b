/*
 * Drives one enemy that walks up to the player, strikes and backs off, stepped once per frame by
 * update(). update() first works out the enemy's offset from the player and, on
 * Controls.animTick3, advances the sprite and the attack charge. It then branches on Level.phase:
 * idle frames before phase 3, a walk-in sequence during phase 3, and the fight logic after that.
 * The fight logic reads and writes shared static Player fields (energy, state, comboStreak,
 * idleTimer, sprite) and decrements Level.entityCounts once the death fall ends.
 */
import javax.microedition.lcdui.Image;

public final class Attacks extends Minion {
	// Arreglos de movimiento
	private static int turnFrames [] = { 0, 3, 4, 5, 6, 7 };
	private static int idleFrames2 [] = { 0, 1, 0, 2 };
	/**
	 * Both attack sequences are static, so each construction overwrites them for every existing
	 * instance. They stay null if Controls.world was never 1, 2 or 3 when an instance was built.
	 */
	private static int attackFramesA[];
	private static int attackFramesB[];

/**
 * The charge grows by this amount on each tick where animTick3 is 0.
 */
private short speed = Player.staminaStep;
/**
 * The charge starts full at 56, so a fresh enemy's first strike can already be the strong one
 * (charge of 28 or more).
 */
private int jumpHeight = 56;
	
	public boolean animationDone = false;

public static int hitFrames [] = { 13, 13, 13 };
	public static int deadFrames [] = { 13 };
	private static int walkFrames2 [] = {0, 1, 0, 2, 0, 1, 0, 2, 12, 12, 12, 12, 12, 12, 12, 12 };
	private static int deadFrame [] = { 14 };
	
	// Constructor
	public Attacks(byte type, byte charId, short sortKey, Image img, byte w, byte h) {
		super(type, (byte) 5, sortKey, img, (byte) 4, (byte) 4);
		
		
		animationDone = false;
		
	//Los 2 juegos de frames de ataque del personaje seleccionado
        switch(Controls.world){
           case 1:
       	attackFramesA=Player.digFramesA;
      	attackFramesB=Player.swingFramesA;
		break;
           case 2:
           attackFramesA=Player.digFramesB;
      	attackFramesB=Player.swingFramesB;
		break;
           case 3:
        attackFramesA=Player.digFramesC;
      	attackFramesB=Player.swingFramesC;
		break;	
           }
	}
	
public final void setWorldPos(int x, int y) {
		worldX = x;
		worldY = y;
	}
	
	
public final void update() {
		// This is the enemy's offset from the player rather than a drawing position; the hit test
		// below uses it with a box of ±11 horizontally and ±12 vertically.
		screenX = worldX - Player.posX;
		screenY = worldY - Player.posY;
		
		if (Controls.animTick3 == 0) {
        sprite.nextFrame();
		
		// jumpHeight works as an attack charge that grows by speed whenever animTick3 is 0, kept to
		// 0..56. It can pass 56 for one such frame before the clamp pulls it back.
		if((jumpHeight >= 0) && (jumpHeight < 56)) jumpHeight += speed;
			else if(jumpHeight < 0) jumpHeight = 0;
			else if(jumpHeight > 56) jumpHeight = 56;
		}
		
		// Antes del opening del nivel: animación en reposo
		if(Level.phase < 3) {
			if(state != stateIdle) {
				state = stateIdle;
				sprite.setFrameSequence(idleFrames2);
			}
		}
		
		// Opening del nivel
		else if(Level.phase == 3) {
			if(state != 10) {
				state = 10;
				sprite.setFrameSequence(walkFrames2);
			}
			// The walk-in ends on the last entry of walkFrames2 (index 15). update() never clears
			// animationDone, so it stays true after that.
			if(sprite.getFrame() == sprite.getFrameSequenceLength() - 1) {
				animationDone = true;
			}
		}
		
		// Juego (en ruta al jugador)
		else {
			// timer is rerolled only while Controls.animTick10 is 0.
			if(Controls.animTick10 == 0) {
				timer = rollTimer();
			}
			
			// Enemigo derrotado: caida forzada
			if(health <= 0) {
				state = Minion.DEAD_STATE;
			}
			
			// Cadena Recibe Daño/Knockback
			if(state == Minion.DEAD_STATE || state == Minion.stateDodge || state == Minion.stateDash) {
				if(Timer.active && !dead) {
					if(state != Minion.stateDodge) {
						state = Minion.stateDodge;
						sprite.setFrameSequence(hitFrames);
					}
					if(facingLeft) {
						worldX += 3;
						facingLeft = false;
					} else {
						worldX -= 3;
						facingLeft = true;
					}
				}
			
				// Pivote
				else if(state == Minion.stateDash) {
					// The dash lasts 200 ms from dashStart. The sin and cos values are shifted
					// right by 10, so the 13 px step is scaled by 1024. For example, cos = 1024
					// moves 13 px and cos = 512 moves 6 px. The vertical position is then clamped
					// to the band 67..203-halfHeight.
					if((int) System.currentTimeMillis() - dashStart < 200) {
						worldX += (13 * (int) Trajectory.cos(dashAngle)) >> 10;
						worldY -= (13 * (int) Trajectory.sin(dashAngle)) >> 10;
						if(worldY > 203 - halfHeight) {
							worldY = 203 - halfHeight;
						}
						if(worldY < 67) {
							worldY = 67;
						}
					} else {
						state = Minion.stateIdle;
					}
				}
			
				// Esquivar ataque
				else if(state == Minion.stateDodge) {
					// Secuencia de frames de recepción
					if(sprite.getFrame() == sprite.getFrameSequenceLength() - 1) {
						state = Minion.stateIdle;
					} else {
						if(facingLeft) {
							worldX += 3;
							facingLeft = false;
						} else if(!facingLeft) {
							worldX -= 3;
							facingLeft = true;
						}
					}
				}
			
				// Destrucción
				else if(state == Minion.DEAD_STATE && !dead) {
					// groundY is captured on the first fall frame. Each frame adds velocityY and
					// then increments it. If velocityY starts at -3, worldY moves by -3, -2, -1,
					// 0, +1, +2, +3 and lands back on groundY after seven frames. If it starts at
					// 0 or more, the fall ends on the first frame.
					if(!fallStarted) {
						fallStarted = true;
						groundY = worldY;
					}
					
					// Velocidad horizontal
					if(Player.posX < worldX) worldX += fallSpeed;
					else worldX -= fallSpeed;
					
					// Velocidad vertical
					worldY += velocityY;
					velocityY++;
					
					// Suelo para detención
					if(worldY >= groundY) {
						// Setting dead stops this branch from running again, so the lane count
						// drops exactly once per enemy.
						dead = true;
						sprite.setFrameSequence(deadFrame);
						Level.entityCounts[lane]--;
					}
				}
			}
			
			// Cadena para caminar hacia el jugador
			else if(state != Minion.DEAD_STATE && state != Minion.stateDodge && state != Minion.stateDash) {
				// Ataque pendiente
				if(!attackDone) {
					// Temporizador: acercarse al jugador (detectar colisión con jugador)
					if(timer > 20 && Player.state != 7) {
						// Calcular ángulo entre enemigo y jugador
						targetAngle = Trajectory.angle(Player.posX, Player.posY, worldX, worldY);
						
						// Caminar
						if(worldX > Player.posX + 11) {
							if(state != Minion.stateWalk) {
								state = Minion.stateWalk;
								sprite.setFrameSequence(turnFrames);
							}
							worldX -= ((int) Trajectory.cos(targetAngle) * moveStep) >> 10;
							worldY -= ((int) Trajectory.sin(targetAngle) * moveStep) >> 10;
							setFacing(true);
						} else if(worldX < Player.posX - 11) {
							if(state != Minion.stateWalk) {
								state = Minion.stateWalk;
								sprite.setFrameSequence(turnFrames);
							}
							worldX += ((int) Trajectory.cos(targetAngle) * moveStep) >> 10;
							worldY += ((int) Trajectory.sin(targetAngle) * moveStep) >> 10;
							setFacing(false);
						}
						
						// Atacar
						else {
							// The state check means damage is applied only on the frame the attack
							// begins, so one strike hits at most once. A charge of 5..27 uses
							// attackFramesA and costs 5. A charge of 28 or more uses
							// attackFramesB, costs 28 and deals double damage. For example, a
							// charge of 30 gives a strong hit and leaves 2, which blocks any
							// attack until the charge grows back to 5.
							if(state != Minion.stateAttack && jumpHeight >= 5) {
								state = Minion.stateAttack;
								
								if(jumpHeight < 28) {
								sprite.setFrameSequence(attackFramesA);
								} else {
									sprite.setFrameSequence(attackFramesB);
								}
								
								//Collision
                                if((screenX <=11 && screenX >=-11) && (screenY <=12 && screenY >= -12) ) {
                                	
								if(jumpHeight < 28) {
                                jumpHeight -= 5;
								// When Player.state is 8 the player takes no damage, but the
								// charge has already been spent.
								if(Player.state != 8) {
							Player.energy -= damage;
							Player.idleTimer++;
							Player.comboStreak=0;
							Player.state = 6; //Recibiendo golpe
							Player.sprite.setFrameSequence(Player.landFrames);
							}
								
								}
								else{
								jumpHeight -= 28;
								if(Player.state != 8) {
							Player.energy -= (damage<<1); //daño doble
							Player.idleTimer++;
							Player.comboStreak=0;//Reset del Combo
							Player.state = 6; //Recibiendo golpe
							Player.sprite.setFrameSequence(Player.landFrames);
							}
								
								}

								// Energy is clamped at 0 and the player is knocked down (state 7).
								// That state also stops this and other enemies from approaching,
								// through the check above.
								if (Player.energy <=0) {
								Player.energy=0;
								
								Player.state= 7;
								Player.sprite.setFrameSequence(Player.knockdownFrames);
								}
                                }
							}
							
							// Esperar ataque 
							if(sprite.getFrame() == sprite.getFrameSequenceLength() - 1) {
								attackDone = true;
							}
						}
					} else {
						if(state != Minion.stateIdle) {
							state = Minion.stateIdle;
							sprite.setFrameSequence(idleFrames2);
						}
					}
				} else { // Retirada tras el ataque
					if(attackDone) {
						// During the retreat the enemy moves away by moveStep-1 per frame until it
						// is more than 58 px from the player horizontally. At that point
						// attackDone clears and the approach resumes. Vertical drift uses
						// sin(rollAngle()) and only applies inside the 67..203-halfHeight band.
						// The second block below cannot run in the same frame, because this one
						// only increases worldX.
						if(worldX >= Player.posX) {
							if(state != Minion.stateWalk) {
								state = Minion.stateWalk;
								sprite.setFrameSequence(turnFrames);
							}
							if(worldX <= Player.posX + 58) {
								worldX += moveStep - 1;
								if(worldY > Player.posY) {
									if(worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								} else if(worldY < Player.posY) {
									if(worldY > 67 && worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								} else if(worldY == Player.posY) {
									if(worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								}
							} else {
								attackDone = false;
							}
						}
						if(worldX < Player.posX) {
							if(state != Minion.stateWalk) {
								state = Minion.stateWalk;
								sprite.setFrameSequence(turnFrames);
							}
							if(worldX >= Player.posX - 58) {
								worldX -= moveStep - 1;
								if(worldY > Player.posY) {
									if(worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								} else if(worldY < Player.posY) {
									if(worldY > 67 && worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								} else if(worldY == Player.posY) {
									if(worldY > 67 && worldY < 203 - halfHeight) {
										worldY += ((int) Trajectory.sin(rollAngle()) * moveStep) >> 10;
									}
								}
							} else {
								attackDone = false;
							}
						}
					}
				}
			}
		}
		// The sprite's horizontal position is offset by the camera, but worldY is used directly as
		// the screen row. The shadow is centred on the world point.
		sprite.setPosition(worldX - Level.cameraX - halfWidth, worldY - halfHeight);
		shadow.setPosition(worldX - Level.cameraX - (shadow.getWidth() >> 1), worldY - (shadow.getHeight() >> 1));
	}
}
