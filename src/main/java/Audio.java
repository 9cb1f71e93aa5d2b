/*
 * Plays MIDI tracks through one static MMAPI Player. loadSong maps ids 1–7 to resources and
 * creates the player, and startPlayback realizes, prefetches, sets the volume and starts it.
 * update is the per-frame driver: while enabled it starts currentSong once, and when disabled it
 * stops playback. Tracks 5, 6 and 7 play once and every other id loops. stopAll closes the player
 * and resets currentSong to 0, which update treats as silence.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class Audio {
	private static Audio instance;
	public static boolean enabled = false; // Variable de activación explícita
	public static boolean musicSuspended = false;
	private static Player player = null;
	private static VolumeControl volumeControl;
	private static InputStream songStream;

public static int volumeLevel;
	//0 = bajo
	//1 = medio
	//2 = medio alto
	//3 = alto	
	private static byte volumePercent;
	private static boolean started;
	public static boolean playing; // Variable para saber si la pista actual ya se inició
	
	public static void update() {
		if(enabled) { // Música activada
			// playing keeps the track from restarting every frame. It is cleared only by stopAll
			// or by disabling music.
			if(!playing && currentSong != 0) { // Pista sin iniciar: cargar y reproducir
				// A player that was only stopped, not closed, is reused. A new one is created only
				// after stopAll nulls it.
				if(player == null)  {
					loadSong(currentSong);
				}
				started = false;
				
					if(currentSong != 7 && currentSong != 5 && currentSong != 6) {
					startPlayback(currentSong, true);
					} else {
						startPlayback(currentSong, false);
					}
				
				playing = true;
			}
		} else { // Música desactivada: detener pista
			stopPlayback();
			playing = false;
		}
	}
	
	
	public static void applyVolume() {
	       // Levels 0..3 map to 25/50/75/100 percent. Any other value keeps the previous
	       // volumePercent.
	       if (volumeLevel == 0) {
	        
	           volumePercent = 25;
	       } else if (volumeLevel == 1) {
	          
	           volumePercent = 50;
	       } else if (volumeLevel == 2) {
	         
	           volumePercent = 75;
	       } else if (volumeLevel == 3) {
	           
	           volumePercent = 100;
	       }

		    // Controls are only available after realize(), which is why UNREALIZED players are
		    // skipped.
		    if (player != null && player.getState() != Player.UNREALIZED) {
		        volumeControl = (VolumeControl) player.getControl("VolumeControl");
		        volumeControl.setLevel(volumePercent);
		    }
		}
	
	
	public static void playCurrent() {
		if(currentSong != 7 && currentSong != 5 && currentSong != 6) {
		startPlayback(currentSong, true);
		} else {
			startPlayback(currentSong, false);
		}
	}
	
	private static void startPlayback(byte songId, boolean loop) { // Preparar pista
		if(currentSong != 0 && enabled) {
			// With no player, this call only loads the track; playback begins on a later call.
			if(player == null) {
				loadSong(songId);
			} else {
				try {
					// Realizar pista
					if(player.getState() == Player.UNREALIZED) {
						player.realize();
						volumeControl = (VolumeControl) player.getControl("VolumeControl");

						 if (volumeLevel == 0) {
						        
						           volumePercent = 25;
						       } else if (volumeLevel == 1) {
						          
						           volumePercent = 50;
						       } else if (volumeLevel == 2) {
						         
						           volumePercent = 75;
						       } else if (volumeLevel == 3) {
						           
						           volumePercent = 100;
						       }
						
						volumeControl.setLevel(volumePercent);
						player.prefetch();
					}
					
					// Reproducir pista
					if(player.getState() == Player.PREFETCHED) {
						if(loop) {
							player.setLoopCount(Integer.MAX_VALUE);
						}
						
						player.start();
						volumeControl.setLevel(volumePercent);
						started = true;
					}
					
					// Reiniciar tracklist del juego
					if(loop) {
						if(started && player.getState() == Player.PREFETCHED) {
							player.stop();
							loadSong(songId);
							started = false;
						}
					}
					
				} catch(Exception e) {
				}
			}
		}
	}
	
	public static void stopPlayback() { // Pausar pista
		try {
			if(player != null) {
				player.stop();
			}
		} catch(Exception e) {
		}
	}
	
	public static void loadSong(byte songId) { // Cargar pista en Player
		try {
			currentSong = songId;
			// currentSong is updated even for id 0, which creates no player. Ids outside 1–7 leave
			// the previous player untouched.
			if(songId == 0) return;
			
			switch(songId) {
				case 1:
					// The static instance exists so getClass() can locate the MIDI files bundled
					// as resources.
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/mainmenu.mid"), "audio/midi");
					break;
				
				case 2:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/world1.mid"), "audio/midi");
					break;
				
				case 3:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/world2.mid"), "audio/midi");
					break;
				
				case 4:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/world3.mid"), "audio/midi");
					break;
				
				case 5:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/gameover.mid"), "audio/midi");
					break;
				
				case 6:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/levelwin.mid"), "audio/midi");
					break;
				
				case 7:
					player = Manager.createPlayer(songStream = instance.getClass().getResourceAsStream("/ending.mid"), "audio/midi");
					break;
			}
		} catch(Exception e) {
			System.out.println("Error cargando cancion: " + songId);
		}
	}
	
	public static void stopAll() {
		try {
			if(player != null) {
				player.close();
				player = null;
			}
			playing = false;
			currentSong = 0;
			System.gc();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * The static block runs once at class load. volumeLevel 1 means 50%, but volumePercent holds
	 * 100 until applyVolume or startPlayback recomputes it.
	 */
	static byte currentSong = 0;
	static {
		playing = false;
		started = false;
		instance = new Audio();
		volumePercent = 100;
		volumeLevel = 1; // 50% por defecto
	}
}
