/*
 * Models an object that, once triggered through hurtFlag, is thrown in a short arc and then gives
 * the player energy when touched. update runs a small state machine: state 0 waits for hurtFlag,
 * state 1 flies until the object drops below its start height, and state 2 rests. For a nonzero
 * kind, a fixed collision box is tested against Player.sprite. Phase 3 lasts 20 s, then phase 4
 * blinks for 4 s, and contact or timeout moves it to phase 5. Phase starts at 5, so nothing
 * collides until triggered.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy {
	public Sprite bodySprite, shadowSprite, hitSprite;
	public int worldX, worldY, relativeX, distanceY;
	private int baseY;
	private short moveStep;
	private short verticalSpeed;
	public int screenX, screenY;
	public byte kind;
	
	public byte state = 0;
	public byte phase = 3;
	public boolean hurtFlag = false; // Estado de activación de fase
	public boolean useTargetDirection = false;
	
	private boolean hit = false;
	private boolean facingLeft;
	public int stateStartTime;
	
	public boolean onScreen;
	
	// Íconos
	public Sprite iconSprite;
	
	// Activación temporal
	private boolean active;
	private byte activeFrames;
	
	public int halfWidth, halfHeight;
	private int hitboxHalfWidth;
	public int hitboxHalfHeight;
	
	public Enemy(Image spriteBmp, Image shadowBmp, byte kind) {
		bodySprite = new Sprite(spriteBmp);
		halfWidth = bodySprite.getWidth() >> 1;
		halfHeight = bodySprite.getHeight() >> 1;
		
		hitSprite = new Sprite(shadowBmp);
		hitboxHalfWidth = hitSprite.getWidth() >> 1;
		hitboxHalfHeight = hitSprite.getHeight() >> 1;
		
		// The body's collision area is the bottom eighth of the sprite. For example, a 32 px tall
		// sprite gets a rectangle at y 28 with a height of 4.
		bodySprite.defineCollisionRectangle(0, bodySprite.getHeight() - (bodySprite.getHeight() >> 3), bodySprite.getWidth(), bodySprite.getHeight() >> 3);
		hitSprite.defineCollisionRectangle(0, 0, hitSprite.getWidth(), hitSprite.getHeight());
		
		// Sombra (para proyectiles móviles)
		shadowSprite = new Sprite(bodySprite);
		// The shadow copy's rectangle starts 14 px above that bottom strip and extends 27 px
		// further down. For a 32 px sprite that gives y 14 and a height of 31, reaching 13 px
		// below the image.
		shadowSprite.defineCollisionRectangle(0, shadowSprite.getHeight() - (shadowSprite.getHeight() >> 3) - 13 - 1, shadowSprite.getWidth(), (shadowSprite.getHeight() >> 3) + 26 + 1);
		
		// Ícono
		iconSprite = new Sprite(Controls.hitImage);
		
		this.kind = kind;
		phase = 5;
		state = 0;
		moveStep = 3;
		verticalSpeed = 9;
		active = false;
		activeFrames = 0;
	}
	
	public final void setPosition(int x, int y) {
		this.worldX = x;
		this.worldY = y;
		// baseY is the launch height; the flight ends once worldY sinks past it.
		baseY = this.worldY;
		screenX = x;
		// screenX and screenY are set only here, so the energy box stays at the spawn spot while
		// the body flies. Its bottom lines up with the body's bottom edge.
		screenY = y + halfHeight - hitboxHalfHeight;
		
		// onScreen is computed only here, as a window from cameraX-88 to cameraX+264, and is not
		// refreshed by update.
		if(screenX > Level.cameraX - 88 && screenX < Level.cameraX + 264) {
			onScreen = true;
		} else {
			onScreen = false;
		}
		
		int tempWorldX = (this.worldX - Level.cameraX);
		int tempWorldY = this.worldY;
		bodySprite.setPosition(tempWorldX - (halfWidth), tempWorldY - (halfHeight));
		shadowSprite.setPosition(tempWorldX - (halfWidth), tempWorldY - (halfHeight));
		
		iconSprite.setPosition(tempWorldX - (iconSprite.getWidth() >> 1), tempWorldY - (iconSprite.getHeight() >> 1));
	}
	
	public final void update() {
		switch(state) {
			// Estado 0: Inicio
			case 0:
				relativeX = worldX - Player.posX;
				distanceY = getCenterY() - Player.getBottom();
				
				if(hurtFlag) {
					active = true;
					stateStartTime = (int) System.currentTimeMillis();
					state = 1;
					// Without useTargetDirection the object flies the way the player faces.
					// Otherwise it flies left when it lies left of the player, so it moves away
					// from them.
					facingLeft = !useTargetDirection ? Player.facingLeft : relativeX < 0;
					phase = 3; // Fase 3
				}
				
				break;
			
			// Estado 1: Lanzamiento
			case 1:
				// Eje horizontal
				if(facingLeft) bodySprite.setTransform(Sprite.TRANS_MIRROR);
					else bodySprite.setTransform(Sprite.TRANS_NONE);
					
				// Efecto de parpadeo de inicio
				if(bodySprite.isVisible()) {
					// Visibility toggles on every update while the object is in flight.
					bodySprite.setVisible(false);
				} else {
					bodySprite.setVisible(true);
				}
				
				// Orientación de lanzamiento
				if(facingLeft) {
					worldX -= moveStep;
				} else {
					worldX += moveStep;
				}
				// verticalSpeed starts at 9 and drops by 1 each frame, so the rises 9, 8, …, -9
				// cancel after 19 frames. On the 20th frame worldY sits 10 below baseY, which
				// switches to state 2 after 60 px of horizontal travel.
				worldY -= verticalSpeed;
				verticalSpeed--;
				
				// Fin del vuelo al bajar de la altura base
				if(worldY > baseY) {
					state = 2;
				}
				break;
		}
		 
		// Colisión aérea
		if(state > 0 && kind != 0) {
			hitSprite.setPosition(screenX - Level.cameraX - hitboxHalfWidth, screenY - hitboxHalfHeight);
			
			switch(phase) {
				case 3:
					// Kind 1 grants 14 energy and kind 2 grants 42. Any other nonzero kind grants
					// nothing but still ends on contact.
					if(hitSprite.collidesWith(Player.sprite, false)) {
						hit = true;
						switch(kind) {
							case 1:
								Player.addEnergy(14);
							break;
							
							case 2:
								Player.addEnergy(42);
							break;
						}
					} 
					
					// After 20 s without contact the object enters phase 4, and the clock restarts
					// for its 4 s timeout.
					if((int) System.currentTimeMillis() - stateStartTime > 20000) {
						phase = 4;
						stateStartTime = (int) System.currentTimeMillis();
					}
					if(hit) phase = 5;
				break;
					
				case 4:
					if(hitSprite.collidesWith(Player.sprite, false)) {
					hit = true;
					switch(kind) {
						case 1:
							Player.addEnergy(14);
						break;
						
						case 2:
							Player.addEnergy(42);
						break;
					}
				}
				// Tiempo agotado
				if((int) System.currentTimeMillis() - stateStartTime > 4000){
				hit = true;
				}
				
				if(hit) phase = 5;
				
				// Efecto de parpadeo final
				if(Controls.animTick5 == 0) {
					// The box blinks each time animTick5 reaches 0.
					if(hitSprite.isVisible()) {
						hitSprite.setVisible(false);
					} else {
						hitSprite.setVisible(true);
					}
				}
				break;
			}
		}
				
		int tempWorldX = (worldX - Level.cameraX);
		int tempWorldY = worldY;
		bodySprite.setPosition(tempWorldX - (halfWidth), tempWorldY - (halfHeight));
		shadowSprite.setPosition(tempWorldX - (halfWidth), tempWorldY - (halfHeight));
		
		iconSprite.setPosition(tempWorldX - (iconSprite.getWidth() >> 1), tempWorldY - (iconSprite.getHeight() >> 1));
	}
	
	 public final int getCenterY() {
		return worldY + halfHeight;
	}
	 
	/**
	 * isActive returns true on the first three calls after triggering and false from then on.
	 * activeFrames is not reset, so a later trigger returns true only once.
	 */
	public final boolean isActive() {
	if(active) {
	activeFrames++;
	if(activeFrames > 2) {
	active = false;
	}
	return true;
	}
	
	return false;
}

}
