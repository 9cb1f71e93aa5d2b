/*
 * Draws each menu, information, result and transition screen of a 176 by 203 pixel game onto a
 * MIDP Graphics, and changes screens while two sliding door sprites cover the display. Each draw
 * method reads shared state from Controls, Language, Texts, Player, Level and Audio, and picks its
 * layout from Controls.menuIndex, Controls.demoMode and Language.index. Several screens animate by
 * counting their own calls through toggleBlink, frameCounter, the reveal counters, scrollOffset
 * and displayCounter, so the frame counts quoted below are counts of calls. updateTransition
 * closes the doors, switches Controls.scene and calls Controls.applyState while they are shut,
 * then opens them again. updateGameState handles death, the results choices and the pause choices
 * outside that animation.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final public class ScreenRenderer {
	/**
	 * Y of the upper door sprite. It starts at -203, one full screen height above the top edge,
	 * and updateTransition moves it 36 at a time toward 0 (closed) and back. From -203 the steps
	 * are -167, -131, -95, -59 and -23, then +13, which is clamped to 0, so closing takes six
	 * ticks.
	 */
	public static int topSlideOffset = -203;
	/**
	 * Y of the lower door sprite, mirroring topSlideOffset: 203 is just below the bottom edge, and
	 * each tick subtracts 36 until the value is clamped at 0. Only topSlideOffset is tested to
	 * decide whether the doors are shut or fully open, so the two offsets must move in step.
	 */
	public static int bottomSlideOffset = 203;
	/**
	 * Chooses the phase of updateTransition. When false, the doors close and the current scene is
	 * acted on once they are shut. When true, the doors open. It drops back to false when
	 * topSlideOffset reaches -203.
	 */
	private static boolean transitioning = false; //in the middle of a slide transition?
	/**
	 * Set true in updateTransition when it hands over to a game round or restarts from the
	 * continue scene. It is set false by the branches that return to the main menu or go to
	 * character select.
	 */
	public static boolean transitionPending = false;
	/**
	 * Selects the alternate layout of drawSavedGameMenu, which shows a wrapped message and rowsI
	 * rows 2 and 5 in place of rows 0 and 1 and hides the back button. updateTransition clears it
	 * when a save is found. While it is set, the saved-game scene goes to character select and
	 * deletes the save store.
	 */
	public static boolean compactLayout = false;
	/**
	 * Counts up one per drawScoreScreen call toward Player.bestComboStreak. updateGameState snaps
	 * it to that value when confirm is pressed before the reveal ends.
	 */
	public static short displayCounter = 0; //counter used during the score reveal animation
	public static boolean resultsShown = false; //has the results panel been expanded?
	public static boolean countdownDone = false; //has the score countdown finished?
	public static boolean scoreShown = false; //is the score total visible?
	/**
	 * Stages 1 to 3 also draw six corner tags and the selection image above the footer. Any value
	 * of 4 or more draws the closing panel.
	 */
	public static byte creditsStage = 0; //page: 0=intro, 1-3=name panels, 4 and up=closing panel
	/**
	 * Counts drawIntroPages calls. Every stage reads it for its timings: text after 10 calls, and
	 * the banner's last argument switching at 40 or 90. Nothing in this class resets it, so the
	 * thresholds give those timings only when it starts from 0 at each stage change.
	 */
	public static int frameCounter = 0;
	private static boolean blinkState = false; //text blink toggle state
	/**
	 * Passed to TextPainter as the number of characters to show, so the text grows by one
	 * character per call. Stage 0 uses it for the bottom line and stages 1 and up reuse it for
	 * their panel text. Nothing in this class resets it.
	 */
	public static int revealCountA = 0; //character reveal counter for first text line
	public static int revealCountB = 0; //character reveal counter for secondary text lines
	/**
	 * With marginX 17 and padding 8, the full panel width is 176 - 34 = 142 starting at x 17. The
	 * padded text width is 142 - 16 = 126 starting at x 25.
	 */
	private static int marginX = 17; //left/right margin for text panels
	private static int marginY = 20; //top offset for first text row
	private static int padding = 8; //inner padding for text panels
	/**
	 * Horizontal scroll of the stage 0 background in pixels. It runs from 0 up to the image width
	 * and then wraps to 0.
	 */
	private static int bgScrollX;
	/**
	 * Number of pixels the ending text has risen from the bottom edge. drawEnding adds 2 per tick
	 * and draws the text at y = 203 - scrollOffset.
	 */
	public static int scrollOffset;
	/**
	 * Set once drawScoreScreen has dropped the boss, entities and enemies. Nothing in this class
	 * clears it, so later visits to the score screen skip the release.
	 */
	public static boolean assetsReleased;

	/**
	 * The blink toggles on the draw calls made while animTick20 is 0, so the highlighted row
	 * alternates style every ten frames and holds its state in between.
	 */
	private static void toggleBlink() {
		if (Controls.animTick20 == 0) {
			blinkState = !blinkState;
		}
    }
    //five-row menu page
	public static void drawMainMenu(Graphics graphics) {
		// The blink is toggled first, so the highlighted row below already uses this frame's blink
		// style. menuIndex 0 to 4 selects one of five rows at y 40, 69, 98, 127 and 156, spaced 29
		// pixels apart. Any other value draws only the background, ground and footer.
		toggleBlink();
		//draw the background at origin
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		//align ground at bottom
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		// Demo mode shows the same rows with every selector off and no blink, and it skips the
		// footer image.
		if (!Controls.demoMode) {
			//menu mode has the footer bar and highlighted row selector
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			// The footer above uses anchor 36 (Graphics.BOTTOM | Graphics.LEFT), so it sits in the
			// bottom-left corner at (0, 203). Selector images use anchor 3 (HCENTER | VCENTER), so
			// each is centred on x 85 at its row's y.
			if (Controls.menuIndex == 0) {
				//first row selected
				graphics.drawImage(Controls.selectorOn, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				graphics.drawImage(Controls.selectorOff, 85, 156, 3);
				//blink the selected option text
				if (blinkState) {
					// Style 2 is used on blink frames and style 1 otherwise. The text starts at x
					// 58 with 6 in the anchor slot, the value of Graphics.LEFT | Graphics.VCENTER.
					TextPainter.drawText(graphics, 2, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				}
				// Unselected rows always use style 1, so at most one row per frame is drawn in
				// style 2.
				TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
			} else if (Controls.menuIndex == 1) {
				//second row selected
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				graphics.drawImage(Controls.selectorOff, 85, 156, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
			} else if (Controls.menuIndex == 2) {
				//third row selected
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				graphics.drawImage(Controls.selectorOff, 85, 156, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
			} else if (Controls.menuIndex == 3) {
				//fourth row selected
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				graphics.drawImage(Controls.selectorOff, 85, 156, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
			} else if (Controls.menuIndex == 4) {
				//fifth row selected
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				graphics.drawImage(Controls.selectorOn, 85, 156, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
				}
			}
		} else {
			//demo mode renders the menu without a highlighted row
			graphics.drawImage(Controls.selectorOff, 85, 40, 3);
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 98, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			graphics.drawImage(Controls.selectorOff, 85, 156, 3);
			TextPainter.drawText(graphics, 1, Texts.rowsB[0][Language.index], 58, 40, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsB[1][Language.index], 58, 69, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsB[2][Language.index], 58, 98, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsB[3][Language.index], 58, 127, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsB[4][Language.index], 58, 156, 6, -1);
		}
	}
    //two-row menu page
	public static void drawSettingsMenu(Graphics graphics) {
		// Uses the same background and blink handling as drawMainMenu, with two rows at y 69 and
		// 127. The back button uses anchor 40 (BOTTOM | RIGHT), so it sits in the bottom-right
		// corner at (176, 203). It appears in demo mode too, while the footer does not.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			//menu mode has selection with both header and footer art
			graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 0) {
				//first row selected
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsC[0][Language.index], 58, 69, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsC[0][Language.index], 58, 69, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
			} else if (Controls.menuIndex == 1) {
				//second row selected
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsC[0][Language.index], 58, 69, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
				}
			} else if (Controls.menuIndex == 2) {
				//no selector highlighted
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsC[0][Language.index], 58, 69, 6, -1);
				TextPainter.drawText(graphics, 2, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
			}
		} else {
			//demo mode uses the same panels without interactive cursor
			graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			TextPainter.drawText(graphics, 1, Texts.rowsC[0][Language.index], 58, 69, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsC[1][Language.index], 58, 127, 6, -1);
		}
	}
    //draw area with title header bar
	public static void drawHelpPages(Graphics graphics) {
		// The default font is saved first so each page can switch to the large bold system font
		// for the red arrow glyphs and then restore it. Without the restore, later drawString
		// calls on this Graphics would keep the large font.
		Font defaultFont = Font.getDefaultFont();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		// The back button is drawn on every page here, unlike drawHowToPlay, which replaces it
		// with other art at the bottom-left.
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
		// menuIndex 0-2 and the combined list (menuIndex 3, keyed by selectedOption) show the same three
		// pages. The first page has only a right arrow, the middle page has both, and the last
		// page has only a left arrow.
		if (Controls.menuIndex == 0) {
            //first entry
			TextPainter.drawText(graphics, 2, Texts.rowsD[0][Language.index], 88, 40, 3, -1);
			// Languages 2, 3 and 4 get a wider text box that starts further left (x 25, width 126)
			// than the others (x 35, width 118). Passing the string's full length as the reveal
			// count shows all of the text at once, whereas the intro pages grow that count call by
			// call.
			if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[3][Language.index]},
						35, 69, 118, 12, 0, 0,
						Texts.rowsD[3][Language.index].length(), true);
			} else {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[3][Language.index]},
						25, 69, 126, 12, 0, 0,
						Texts.rowsD[3][Language.index].length(), true);
			}
			// The arrow image is centred on (88, 174). The '>' glyph is right-aligned at 88 plus
			// the arrow width on baseline 174, so with a 20-pixel-wide arrow the glyph ends at x
			// 108.
			graphics.drawImage(Controls.arrowRight, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
			graphics.setFont(defaultFont);
		} else if (Controls.menuIndex == 1) {
            //second entry
			TextPainter.drawText(graphics, 2, Texts.rowsD[1][Language.index], 88, 40, 3, -1);
			// In demo mode the second page swaps its body text for rowsD row 6. The title and
			// arrows stay the same.
			if (!Controls.demoMode) {
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[4][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[4][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[4][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[4][Language.index].length(), true);
				}
			} else {
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[6][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[6][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[6][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[6][Language.index].length(), true);
				}
			}
			// Both glyph positions come from arrowRight's width, whichever image is shown in the
			// middle. As a result the glyphs line up with those on the first and last pages.
			graphics.drawImage(Controls.help2Image, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
			graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
			graphics.setFont(defaultFont);
		} else if (Controls.menuIndex == 2) {
            //third entry
			TextPainter.drawText(graphics, 2, Texts.rowsD[2][Language.index], 88, 40, 3, -1);
			if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[5][Language.index]},
						35, 69, 118, 12, 0, 0,
						Texts.rowsD[5][Language.index].length(), true);
			} else {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[5][Language.index]},
						25, 69, 126, 12, 0, 0,
						Texts.rowsD[5][Language.index].length(), true);
			}
			graphics.drawImage(Controls.help3Image, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
			graphics.setFont(defaultFont);
		} else if (Controls.menuIndex == 3) {
            //combined selection list
			if (Controls.selectedOption == 0) {
				//first item shown
				TextPainter.drawText(graphics, 2, Texts.rowsD[0][Language.index], 88, 40, 3, -1);
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[3][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[3][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[3][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[3][Language.index].length(), true);
				}
				graphics.drawImage(Controls.arrowRight, 88, 174, 3);
				graphics.setColor(0xff0000);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
				graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
				graphics.setFont(defaultFont);
			} else if (Controls.selectedOption == 1) {
				//second item shown
				TextPainter.drawText(graphics, 2, Texts.rowsD[1][Language.index], 88, 40, 3, -1);
				if (!Controls.demoMode) {
					if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
						TextPainter.drawText(graphics,
								0, new String[]{Texts.rowsD[4][Language.index]},
								35, 69, 118, 12, 0, 0,
								Texts.rowsD[4][Language.index].length(), true);
					} else {
						TextPainter.drawText(graphics,
								0, new String[]{Texts.rowsD[4][Language.index]},
								25, 69, 126, 12, 0, 0,
								Texts.rowsD[4][Language.index].length(), true);
					}
				} else {
					if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
						TextPainter.drawText(graphics,
								0, new String[]{Texts.rowsD[6][Language.index]},
								35, 69, 118, 12, 0, 0,
								Texts.rowsD[6][Language.index].length(), true);
					} else {
						TextPainter.drawText(graphics,
								0, new String[]{Texts.rowsD[6][Language.index]},
								25, 69, 126, 12, 0, 0,
								Texts.rowsD[6][Language.index].length(), true);
					}
				}
				graphics.drawImage(Controls.help2Image, 88, 174, 3);
				graphics.setColor(0xff0000);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
				graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
				graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
				graphics.setFont(defaultFont);
			} else if (Controls.selectedOption == 2) {
				//third item shown
				TextPainter.drawText(graphics, 2, Texts.rowsD[2][Language.index], 88, 40, 3, -1);
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[5][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[5][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[5][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[5][Language.index].length(), true);
				}
				graphics.drawImage(Controls.help3Image, 88, 174, 3);
				graphics.setColor(0xff0000);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
				graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
				graphics.setFont(defaultFont);
			}
		}
	}
    //draw panel with selectable text rows
	public static void drawExitConfirm(Graphics graphics) {
		// rowsF row 0 is a title at y 40 drawn in style 0 and is never selected. menuIndex 1 and 2
		// select rows 1 and 2 at y 69 and 127, with the text centred on x 88. With menuIndex 0
		// outside demo mode, no rows are drawn at all.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 1) {
				//first row selected
				TextPainter.drawText(graphics, 0, Texts.rowsF[0][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsF[1][Language.index], 88, 69, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 69, 3, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 127, 3, -1);
			} else if (Controls.menuIndex == 2) {
				//second row selected
				TextPainter.drawText(graphics, 0, Texts.rowsF[0][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 69, 3, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsF[2][Language.index], 88, 127, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 127, 3, -1);
				}
			}
		} else {
			graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsF[0][Language.index], 88, 40, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 127, 3, -1);
		}
	}
    //draw lower info panels
	public static void drawCredits(Graphics graphics) {
		// A static page: four rowsE lines in style 0, centred on x 88 at y 40, 69, 98 and 127,
		// plus the back button, with no blink or selection.
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
		TextPainter.drawText(graphics, 0, Texts.rowsE[0][Language.index], 88, 40, 3, -1);
		TextPainter.drawText(graphics, 0, Texts.rowsE[1][Language.index], 88, 69, 3, -1);
		TextPainter.drawText(graphics, 0, Texts.rowsE[2][Language.index], 88, 98, 3, -1);
		TextPainter.drawText(graphics, 0, Texts.rowsE[3][Language.index], 88, 127, 3, -1);
	}
    //draw the current caption with left/right indicator arrows
	public static void drawLanguageList(Graphics graphics) {
		// There is no blink here. Each entry's caption comes from Texts.captions, which is indexed
		// by entry only, not by language, and is drawn in style 1.
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		graphics.drawImage(Controls.footerImage, 0, 203, 36);
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
		// The transform is reset on every call because drawSoundPrompt leaves this same sprite
		// mirrored after it paints it.
		Controls.pointerLeft.setTransform(Sprite.TRANS_NONE);
        //align indicator vertically with arrow art
		Controls.pointerLeft.setPosition(17, 98 - (Controls.pointerLeft.getHeight() >> 1));
		// pointerRight is placed using pointerLeft's width and height, so the layout lines up only
		// if both sprites share the same frame size. Its left edge sits at 159 minus half that
		// width, and its top is set so the sprite is centred on y 98.
		Controls.pointerRight.setTransform(Sprite.TRANS_MIRROR);
        //ensure arrows sit inside the panel border
		Controls.pointerRight.setPosition(
				159 - (Controls.pointerLeft.getWidth() >> 1),
				98 - (Controls.pointerLeft.getHeight() >> 1));
		// Writing menuIndex into Language.index on every call previews the highlighted language
		// live, so entries 0 to 4 must be valid language indices. updateTransition writes the same
		// value again when the screen closes.
		Language.index = Controls.menuIndex;
		// Entry 0 shows only the right pointer and entry 4 only the left, marking the ends of the
		// list. Entries 2 and 3 show the right pointer only while TextPainter's cursor flags allow
		// it: entry 2 needs either flag, and entry 3 needs cursorLeft.
		if (Controls.menuIndex == 0) {
			TextPainter.drawText(graphics, 1, Texts.captions[0], 88, 98, 3, -1);
			Controls.pointerRight.paint(graphics);
		} else if (Controls.menuIndex == 1) {
			TextPainter.drawText(graphics, 1, Texts.captions[1], 88, 98, 3, -1);
			Controls.pointerLeft.paint(graphics);
			Controls.pointerRight.paint(graphics);
		} else if (Controls.menuIndex == 2) {
			TextPainter.drawText(graphics, 1, Texts.captions[2], 88, 98, 3, -1);
			Controls.pointerLeft.paint(graphics);
			if (TextPainter.cursorLeft || TextPainter.cursorRight) {
				Controls.pointerRight.paint(graphics);
			}
		} else if (Controls.menuIndex == 3) {
			TextPainter.drawText(graphics, 1, Texts.captions[3], 88, 98, 3, -1);
			Controls.pointerLeft.paint(graphics);
			if (TextPainter.cursorLeft) {
				Controls.pointerRight.paint(graphics);
			}
		} else if (Controls.menuIndex == 4) {
			TextPainter.drawText(graphics, 1, Texts.captions[4], 88, 98, 3, -1);
			Controls.pointerLeft.paint(graphics);
		}
	}
    //panel on black background with arrows around the selected row
	public static void drawSoundPrompt(Graphics graphics) {
		// Unlike the other menus, this one clears the whole 176 by 203 screen to black instead of
		// drawing the background layers. The heading is rowsG row 0, while the two answers reuse
		// rowsF rows 1 and 2, which drawExitConfirm also uses, at y 80 and 120.
		toggleBlink();
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, 176, 203);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			// menuIndex 1 or 2 selects the answer at y 80 or 120. Any other value outside demo
			// mode draws only the footer.
			if (Controls.menuIndex == 1) {
				//first row selected
				Controls.pointerLeft.setTransform(Sprite.TRANS_NONE);
				// One sprite is painted twice: unmirrored to the right of the text, then mirrored
				// to the left. For a 10-pixel-wide sprite, 3 * w >> 1 is 15, so the right copy
				// starts at 88 + 15 - 5 = 98 and the mirrored copy at 88 - 15 - 5 = 68. The y puts
				// a third of the sprite's height above the row line.
				Controls.pointerLeft.setPosition(
						88 + (3 * Controls.pointerLeft.getWidth() >> 1) - (Controls.pointerLeft.getWidth() >> 1),
						80 - Controls.pointerLeft.getHeight() / 3);
				Controls.pointerLeft.paint(graphics);
				Controls.pointerLeft.setTransform(Sprite.TRANS_MIRROR);
				Controls.pointerLeft.setPosition(
						88 - (3 * Controls.pointerLeft.getWidth() >> 1) - (Controls.pointerLeft.getWidth() >> 1),
						80 - Controls.pointerLeft.getHeight() / 3);
				Controls.pointerLeft.paint(graphics);
				TextPainter.drawText(graphics, 0, Texts.rowsG[0][Language.index], 88, 40, 3, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsF[1][Language.index], 88, 80, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 80, 3, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 120, 3, -1);
			} else if (Controls.menuIndex == 2) {
				//second row selected
				Controls.pointerLeft.setTransform(Sprite.TRANS_NONE);
				Controls.pointerLeft.setPosition(
						88 + (3 * Controls.pointerLeft.getWidth() >> 1) - (Controls.pointerLeft.getWidth() >> 1),
						120 - Controls.pointerLeft.getHeight() / 3);
				Controls.pointerLeft.paint(graphics);
				Controls.pointerLeft.setTransform(Sprite.TRANS_MIRROR);
				Controls.pointerLeft.setPosition(
						88 - (3 * Controls.pointerLeft.getWidth() >> 1) - (Controls.pointerLeft.getWidth() >> 1),
						120 - Controls.pointerLeft.getHeight() / 3);
				Controls.pointerLeft.paint(graphics);
				TextPainter.drawText(graphics, 0, Texts.rowsG[0][Language.index], 88, 40, 3, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 80, 3, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsF[2][Language.index], 88, 120, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 120, 3, -1);
				}
			}
		} else {
			//demo mode draws the rows without arrows
			TextPainter.drawText(graphics, 0, Texts.rowsG[0][Language.index], 88, 40, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsF[1][Language.index], 88, 80, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsF[2][Language.index], 88, 120, 3, -1);
		}
	}
    //settings panel with audio status icons
	public static void drawSoundSettings(Graphics graphics) {
		// The title, rowsH row 0, is drawn in every mode. Rows 1 and 3 at y 69 and 127 are always
		// drawn, while row 2 at y 98 and its selector appear only when menuIndex is 2. menuIndex 1
		// to 3 selects rows 1 to 3.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
		TextPainter.drawText(graphics, 0, Texts.rowsH[0][Language.index], 88, 40, 3, -1);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 1) {
				//first row selected
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsH[1][Language.index], 58, 69, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsH[1][Language.index], 58, 69, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsH[3][Language.index], 58, 127, 6, -1);
			} else if (Controls.menuIndex == 2) {
				//middle row selected
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsH[1][Language.index], 58, 69, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsH[2][Language.index], 58, 98, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsH[2][Language.index], 58, 98, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsH[3][Language.index], 58, 127, 6, -1);
			} else if (Controls.menuIndex == 3) {
				//last row selected
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsH[1][Language.index], 58, 69, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsH[3][Language.index], 58, 127, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsH[3][Language.index], 58, 127, 6, -1);
				}
			}
		} else {
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			TextPainter.drawText(graphics, 1, Texts.rowsH[1][Language.index], 58, 69, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsH[3][Language.index], 58, 127, 6, -1);
		}
		//render status icons for music and volume
		if (Audio.enabled) {
			// The icons use anchor 6 (LEFT | VCENTER), so the sound icon starts at x 118 and is
			// centred on row y 69.
			graphics.drawImage(Controls.soundOnImage, 118, 69, 6);
		} else {
			graphics.drawImage(Controls.soundOffImage, 118, 69, 6);
		}
		// One of four bar images is shown for volume levels 0 to 3, starting at x 88 on row y 127.
		// Any other level draws no bar.
		if (Audio.volumeLevel == 0) {
			graphics.drawImage(Controls.volumeBar1Image, 88, 127, 6);
		} else if (Audio.volumeLevel == 1) {
			graphics.drawImage(Controls.volumeBar2Image, 88, 127, 6);
		} else if (Audio.volumeLevel == 2) {
			graphics.drawImage(Controls.volumeBar3Image, 88, 127, 6);
		} else if (Audio.volumeLevel == 3) {
			graphics.drawImage(Controls.volumeBar4Image, 88, 127, 6);
		}
	}
    //paged text panels with banners and revealed text
	public static void drawIntroPages(Graphics graphics) {
		// Clears the screen to black and draws a 1-pixel blue frame. drawRect covers width + 1
		// pixels, so a 175 by 202 rectangle outlines exactly the 176 by 203 screen. Each stage
		// then counts its own calls in frameCounter to time its content.
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 203);
		graphics.setColor(0, 0, 250);
		graphics.drawRect(0, 0, 175, 202);
		// The stage 0 timeline by frameCounter: from call 11 the bottom text grows by one
		// character per call. Calls 71 to 89 draw the banner with its last argument false, and
		// from call 90 with true. From call 91 the banner text grows through revealCountB.
		if (creditsStage == 0) {
			frameCounter++;
			if (Controls.levelBackNear != null) {
				// Three copies side by side, shifted left by bgScrollX, keep the screen covered
				// while it scrolls. With a 100-pixel-wide image and bgScrollX at 30, they start at
				// x -30, 70 and 170. They are drawn only when the image is loaded.
				graphics.drawImage(Controls.levelBackNear, -bgScrollX, 0, 0);
				graphics.drawImage(Controls.levelBackNear, Controls.levelBackNear.getWidth() - bgScrollX, 0, 0);
				graphics.drawImage(Controls.levelBackNear, (Controls.levelBackNear.getWidth() << 1) - bgScrollX, 0, 0);
				// bgScrollX runs up to the full width. At that point the copies sit at -width, 0
				// and width, the same picture as at 0, and the next call wraps it back to 0.
				if (bgScrollX < Controls.levelBackNear.getWidth()) {
					bgScrollX++;
				} else {
					bgScrollX = 0;
				}
			}
			if (frameCounter > 10) {
				revealCountA++;
				// The bottom text box starts at marginX plus the footer width and is narrowed by
				// twice the footer width. Its y of 203 - 20 * 3 = 143 places it 60 pixels above
				// the bottom.
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsQ[4][Language.index]},
						marginX + Controls.footerImage.getWidth(), 203 - marginY * 3,
						176 - (marginX << 1) - (Controls.footerImage.getWidth() << 1), 12,
						0, 0, revealCountA, true);
			}
			if (frameCounter > 70) {
				if (frameCounter < 90) {
					// The banner spans x 17 to 159 (width 142) from y 20 with height 120. Its
					// sixth argument is the stage number: 0 here and 1 to 4 in the later stages.
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 0, false);
				} else {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 0, true);
				}
			}
			if (frameCounter > 90) {
				revealCountB++;
				// Languages 2, 3 and 4 use the full 142-pixel banner width at x 17, and the others
				// use the padded 126-pixel box at x 25. Both start at y 28.
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[5][Language.index]},
							marginX + padding, marginY + padding, 176 - (marginX << 1) - (padding << 1), 12,
							0, 0, revealCountB, true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[5][Language.index]},
							marginX, marginY + padding, 176 - (marginX << 1), 12,
							0, 0, revealCountB, true);
				}
			}
		} else if (creditsStage == 1) {
			// Stages 1 to 3 share one layout. They differ only in the banner number, the fixed
			// name drawn at the top-left and the rowsQ row (0, 1 or 2). The banner's last argument
			// becomes true at call 40, and the text starts at call 41.
			Controls.backgroundLayer.setPosition(0, 0);
			Controls.backgroundLayer.paint(graphics);
			//align ground at bottom
			Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
			Controls.groundLayer.paint(graphics);
			frameCounter++;
			if (frameCounter > 10) {
				if (frameCounter < 40) {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 1, false);
				} else {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 1, true);
				}
			}
			if (frameCounter > 40) {
				revealCountA++;
				// The fixed name is drawn at (17, 8) in style 2 on every call after 40, while the
				// panel text below it grows through revealCountA.
				TextPainter.drawText(graphics, 2, "RUSLA", marginX, padding, 6, -1);
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[0][Language.index]},
							marginX + padding, marginY + padding, 176 - (marginX << 1) - (padding << 1), 12,
							0, 0, revealCountA, true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[0][Language.index]},
							marginX, marginY + padding, 176 - (marginX << 1), 12,
							0, 0, revealCountA, true);
				}
			}
		} else if (creditsStage == 2) {
			Controls.backgroundLayer.setPosition(0, 0);
			Controls.backgroundLayer.paint(graphics);
			//align ground at bottom
			Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
			Controls.groundLayer.paint(graphics);
			frameCounter++;
			if (frameCounter > 10) {
				if (frameCounter < 40) {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 2, false);
				} else {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 2, true);
				}
			}
			if (frameCounter > 40) {
				revealCountA++;
				TextPainter.drawText(graphics, 2, "ROBERTO", marginX, padding, 6, -1);
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[1][Language.index]},
							marginX + padding, marginY + padding, 176 - (marginX << 1) - (padding << 1), 12,
							0, 0, revealCountA, true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[1][Language.index]},
							marginX, marginY + padding, 176 - (marginX << 1), 12,
							0, 0, revealCountA, true);
				}
			}
		} else if (creditsStage == 3) {
			Controls.backgroundLayer.setPosition(0, 0);
			Controls.backgroundLayer.paint(graphics);
			//align ground at bottom
			Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
			Controls.groundLayer.paint(graphics);
			frameCounter++;
			if (frameCounter > 10) {
				if (frameCounter < 40) {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 3, false);
				} else {
					Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 6, 3, true);
				}
			}
			if (frameCounter > 40) {
				revealCountA++;
				TextPainter.drawText(graphics, 2, "MAX FIREHEART", marginX, padding, 6, -1);
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[2][Language.index]},
							marginX + padding, marginY + padding, 176 - (marginX << 1) - (padding << 1), 12,
							0, 0, revealCountA, true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[2][Language.index]},
							marginX, marginY + padding, 176 - (marginX << 1), 12,
							0, 0, revealCountA, true);
				}
			}
		} else if (creditsStage >= 4) {
			// The closing panel draws its banner from call 11, switches the banner's last argument
			// to true at call 40, and from call 41 grows rowsQ row 3. Its banner is 100 pixels
			// high (marginY * 5) for most languages and 140 pixels (marginY * 7) for languages 2,
			// 3 and 4, which also use the unpadded text box.
			Controls.backgroundLayer.setPosition(0, 0);
			Controls.backgroundLayer.paint(graphics);
			//align ground at bottom
			Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
			Controls.groundLayer.paint(graphics);
			frameCounter++;
			if (frameCounter > 10) {
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					if (frameCounter < 40) {
						Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 5, 4, false);
					} else {
						Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 5, 4, true);
					}
				} else {
					if (frameCounter < 40) {
						Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 7, 4, false);
					} else {
						Banner.drawBanner(graphics, 10, marginX, marginY, 176 - (marginX << 1), marginY * 7, 4, true);
					}
				}
			}
			if (frameCounter > 40) {
				revealCountA++;
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[3][Language.index]},
							marginX + padding, marginY + padding, 176 - (marginX << 1) - (padding << 1), 12,
							0, 0, revealCountA, true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsQ[3][Language.index]},
							marginX, marginY + padding, 176 - (marginX << 1), 12,
							0, 0, revealCountA, true);
				}
			}
		}
		// Only the three name stages get the selection image, anchored bottom-centre (33) just
		// above the footer. They also get six tags at x 8 and 168 and y 8, 16 and 24, each passing
		// 4 (padding >> 1) as its next two arguments.
		if (creditsStage > 0 && creditsStage < 4) {
			graphics.drawImage(Controls.selectCharImage, 88, 203 - Controls.footerImage.getHeight(), 33);
			Banner.drawTag(graphics, padding, padding, padding >> 1, padding >> 1, "RED");
			Banner.drawTag(graphics, padding, padding << 1, padding >> 1, padding >> 1, "RED");
			Banner.drawTag(graphics, padding, padding * 3, padding >> 1, padding >> 1, "RED");
			Banner.drawTag(graphics, 176 - padding, padding, padding >> 1, padding >> 1, "RED");
			Banner.drawTag(graphics, 176 - padding, padding << 1, padding >> 1, padding >> 1, "RED");
			Banner.drawTag(graphics, 176 - padding, padding * 3, padding >> 1, padding >> 1, "RED");
		}
		// The footer and back button are drawn last on every stage, so they stay on top of the
		// banner and text.
		graphics.drawImage(Controls.footerImage, 0, 203, 36);
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
	}
    //two-row panel with an optional wrapped text line in compact layout
	public static void drawSavedGameMenu(Graphics graphics) {
		// Two rows sit at y 98 and 127. In the normal layout they are rowsI rows 0 and 1. In
		// compactLayout they are rows 2 and 5, with row 4 wrapped above them in an 88-pixel box at
		// (53, 30) and no back button. The footer shows in both layouts outside demo mode.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		//align ground at bottom
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			if (!compactLayout) {
				graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			}
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 0) {
				if (!compactLayout) {
					graphics.drawImage(Controls.selectorOn, 85, 98, 3);
					graphics.drawImage(Controls.selectorOff, 85, 127, 3);
					if (blinkState) {
						TextPainter.drawText(graphics, 2, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
					} else {
						TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
					}
					TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
				} else {
					graphics.drawImage(Controls.selectorOn, 85, 98, 3);
					graphics.drawImage(Controls.selectorOff, 85, 127, 3);
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsI[4][Language.index]},
							53, 30, 88, 12, 0, 0,
							Texts.rowsI[4][Language.index].length(),
							true);
					if (blinkState) {
						TextPainter.drawText(graphics, 2, Texts.rowsI[2][Language.index], 58, 98, 6, -1);
					} else {
						TextPainter.drawText(graphics, 1, Texts.rowsI[2][Language.index], 58, 98, 6, -1);
					}
					TextPainter.drawText(graphics, 1, Texts.rowsI[5][Language.index], 58, 127, 6, -1);
				}
			} else if (Controls.menuIndex == 1) {
				if (!compactLayout) {
					graphics.drawImage(Controls.selectorOff, 85, 98, 3);
					graphics.drawImage(Controls.selectorOn, 85, 127, 3);
					TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
					if (blinkState) {
						TextPainter.drawText(graphics, 2, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
					} else {
						TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
					}
				} else {
					graphics.drawImage(Controls.selectorOff, 85, 98, 3);
					graphics.drawImage(Controls.selectorOn, 85, 127, 3);
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsI[4][Language.index]},
							53, 30, 88, 12, 0, 0,
							Texts.rowsI[4][Language.index].length(),
							true);
					TextPainter.drawText(graphics, 1, Texts.rowsI[2][Language.index], 58, 98, 6, -1);
					if (blinkState) {
						TextPainter.drawText(graphics, 2, Texts.rowsI[5][Language.index], 58, 127, 6, -1);
					} else {
						TextPainter.drawText(graphics, 1, Texts.rowsI[5][Language.index], 58, 127, 6, -1);
					}
				}
			} else if (Controls.menuIndex == Controls.sceneGame) {
				// When menuIndex equals the sceneGame constant, both selectors are off but row 0
				// still blinks. This branch ignores compactLayout and always uses rows 0 and 1.
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
			}
		} else {
			// Demo mode draws the same text with no lit selectors and no blink. The menuIndex
			// tests still pick the rows, so a menuIndex other than 0, 1 or the sceneGame value
			// leaves only the two unlit selectors.
			if (!compactLayout) {
				graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
			}
			graphics.drawImage(Controls.selectorOff, 85, 98, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			if (Controls.menuIndex == 0) {
				if (!compactLayout) {
					TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
					TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsI[4][Language.index]},
							53, 30, 88, 12, 0, 0,
							Texts.rowsI[4][Language.index].length(),
							true);
					TextPainter.drawText(graphics, 1, Texts.rowsI[2][Language.index], 58, 98, 6, -1);
					TextPainter.drawText(graphics, 1, Texts.rowsI[5][Language.index], 58, 127, 6, -1);
				}
			} else if (Controls.menuIndex == 1) {
				if (!compactLayout) {
					TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
					TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsI[4][Language.index]},
							53, 30, 88, 12, 0, 0,
							Texts.rowsI[4][Language.index].length(),
							true);
					TextPainter.drawText(graphics, 1, Texts.rowsI[2][Language.index], 58, 98, 6, -1);
					TextPainter.drawText(graphics, 1, Texts.rowsI[5][Language.index], 58, 127, 6, -1);
				}
			} else if (Controls.menuIndex == Controls.sceneGame) {
				TextPainter.drawText(graphics, 1, Texts.rowsI[0][Language.index], 58, 98, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsI[1][Language.index], 58, 127, 6, -1);
			}
		}
	}
    //panel with an icon, an animation and three gradient bars
	public static void drawCharacterSelect(Graphics graphics) {
		// Each item shows its icon, name and animation, then three bars with lengths 62, 31 and 14
		// in an order rotated per item. The animation only advances on frames where animTick3 is
		// 0, but it is painted on every frame.
		graphics.setColor(0x000000);
		//align background at top left
		Controls.backgroundLayer.setPosition(0, 0);
		// The screen has a title, the selected item's portrait centred at (88, 69), its name at y
		// 98, and its animated sprite. Three labelled bars start at x 92 (0x5c) on rows y 125, 145
		// and 165 (0x7d, 0x91, 0xa5). The sprite is painted wherever its position was last set,
		// because this method never moves it.
		Controls.backgroundLayer.paint(graphics);
		//align ground at bottom
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		graphics.drawImage(Controls.backButtonImage, 176, 203, 40);
		graphics.drawImage(Controls.footerImage, 0, 203, 36);
		// For language 2 the title is split at character 11 into two lines at y 20 and 35, so that
		// title needs at least 11 characters or substring throws. Other languages draw the title
		// on one line at y 35.
		if (Language.index == 2) {
			TextPainter.drawText(graphics, 1, Texts.rowsJ[0][Language.index].substring(0, 11), 88, 20, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsJ[0][Language.index].substring(11), 88, 35, 3, -1);
		} else {
			TextPainter.drawText(graphics, 1, Texts.rowsJ[0][Language.index], 88, 35, 3, -1);
		}
		// menuIndex 0 to 2 show an item directly, menuIndex 4 shows the item named by
		// selectedOption, and menuIndex 3 draws only the title. In updateTransition, menuIndex 4
		// on sceneCharSelect returns to the main menu.
		if (Controls.menuIndex == 0) {
			graphics.drawImage(Controls.selectCharImage1, 88, 69, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsJ[4][Language.index], 88, 98, 3, -1);
			if (Controls.animTick3 == 0) {
				Controls.ruslaSprite.nextFrame();
			}
			Controls.ruslaSprite.paint(graphics);
			// Language 4 draws 4-pixel-high bars with labels at y 113, 133 and 153. The others
			// draw 7-pixel bars with labels 2 pixels lower, at 115, 135 and 155. The labels start
			// at x 92 with 36 in the anchor slot, the value of Graphics.BOTTOM | Graphics.LEFT.
			if (Language.index == 4) {
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 62, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 31, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 14, 4, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
			} else {
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 62, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 31, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 14, 7, 1);
			}
		} else if (Controls.menuIndex == 1) {
			graphics.drawImage(Controls.selectCharImage2, 88, 69, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsJ[5][Language.index], 88, 98, 3, -1);
			if (Controls.animTick3 == 0) {
				Controls.robertoSprite.nextFrame();
			}
			Controls.robertoSprite.paint(graphics);
			if (Language.index == 4) {
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 14, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 62, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 31, 4, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
			} else {
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 14, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 62, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 31, 7, 1);
			}
		} else if (Controls.menuIndex == 2) {
			graphics.drawImage(Controls.selectCharImage3, 88, 69, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsJ[6][Language.index], 88, 98, 3, -1);
			if (Controls.animTick3 == 0) {
				Controls.maxSprite.nextFrame();
			}
			Controls.maxSprite.paint(graphics);
			if (Language.index == 4) {
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 31, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 14, 4, 1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 62, 4, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
			} else {
				TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 31, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 14, 7, 1);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
				drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 62, 7, 1);
			}
		} else if (Controls.menuIndex == 4) {
			if (Controls.selectedOption == 0) {
				graphics.drawImage(Controls.selectCharImage1, 88, 69, 3);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[4][Language.index], 88, 98, 3, -1);
				if (Controls.animTick3 == 0) {
					Controls.ruslaSprite.nextFrame();
				}
				Controls.ruslaSprite.paint(graphics);
				if (Language.index == 4) {
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 62, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 31, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 14, 4, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
				} else {
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 62, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 31, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 14, 7, 1);
				}
			} else if (Controls.selectedOption == 1) {
				graphics.drawImage(Controls.selectCharImage2, 88, 69, 3);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[5][Language.index], 88, 98, 3, -1);
				if (Controls.animTick3 == 0) {
					Controls.robertoSprite.nextFrame();
				}
				Controls.robertoSprite.paint(graphics);
				if (Language.index == 4) {
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 14, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 62, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 31, 4, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
				} else {
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 14, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 62, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 31, 7, 1);
				}
			} else if (Controls.selectedOption == 2) {
				// For this item the sprite is painted before the portrait, so the portrait covers
				// the sprite wherever they overlap. The other items paint the portrait first.
				if (Controls.animTick3 == 0) {
					Controls.maxSprite.nextFrame();
				}
				Controls.maxSprite.paint(graphics);
				graphics.drawImage(Controls.selectCharImage3, 88, 69, 3);
				TextPainter.drawText(graphics, 0, Texts.rowsJ[6][Language.index], 88, 98, 3, -1);
				if (Language.index == 4) {
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 31, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 14, 4, 1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 62, 4, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 113, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 133, 36, -1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 153, 36, -1);
				} else {
					TextPainter.drawText(graphics, 0, Texts.rowsJ[1][Language.index], 92, 115, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x7d, 31, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[2][Language.index], 92, 135, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0x91, 14, 7, 1);
					TextPainter.drawText(graphics, 0, Texts.rowsJ[3][Language.index], 92, 155, 36, -1);
					drawGradientBar(graphics, 0xFCFF00, 0x06FF00, 0x5c, 0xa5, 62, 7, 1);
				}
			}
		}
	}
    //three-row menu panel
	public static void drawPauseMenu(Graphics graphics) {
		// Three rows from rowsK sit at y 40, 69 and 98 and are selected by menuIndex 0 to 2.
		// updateGameState sets menuIndex to 0 on entering the pause scene. Its pause branch sends
		// choice 0, 1 and 2 to the game, volume and quit scenes.
		toggleBlink();
		graphics.setColor(0x000000);
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 0) {
				graphics.drawImage(Controls.selectorOn, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsK[0][Language.index], 58, 40, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsK[0][Language.index], 58, 40, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsK[1][Language.index], 58, 69, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsK[2][Language.index], 58, 98, 6, -1);
			} else if (Controls.menuIndex == 1) {
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 98, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsK[0][Language.index], 58, 40, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsK[1][Language.index], 58, 69, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsK[1][Language.index], 58, 69, 6, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsK[2][Language.index], 58, 98, 6, -1);
			} else if (Controls.menuIndex == 2) {
				graphics.drawImage(Controls.selectorOff, 85, 40, 3);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 98, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsK[0][Language.index], 58, 40, 6, -1);
				TextPainter.drawText(graphics, 1, Texts.rowsK[1][Language.index], 58, 69, 6, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsK[2][Language.index], 58, 98, 6, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsK[2][Language.index], 58, 98, 6, -1);
				}
			}
		} else {
			graphics.drawImage(Controls.selectorOff, 85, 40, 3);
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 98, 3);
			TextPainter.drawText(graphics, 1, Texts.rowsK[0][Language.index], 58, 40, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsK[1][Language.index], 58, 69, 6, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsK[2][Language.index], 58, 98, 6, -1);
		}
	}
    //title with two selectable rows
	public static void drawQuitConfirm(Graphics graphics) {
		// Same shape as drawExitConfirm but using rowsP: a title at y 40 and answers at y 69 and
		// 127, selected by menuIndex 1 and 2. updateGameState enters the quit scene with menuIndex
		// 1.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 1) {
				TextPainter.drawText(graphics, 0, Texts.rowsP[0][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsP[1][Language.index], 88, 69, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsP[1][Language.index], 88, 69, 3, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsP[2][Language.index], 88, 127, 3, -1);
			} else if (Controls.menuIndex == 2) {
				TextPainter.drawText(graphics, 0, Texts.rowsP[0][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsP[1][Language.index], 88, 69, 3, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsP[2][Language.index], 88, 127, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsP[2][Language.index], 88, 127, 3, -1);
				}
			}
		} else {
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsP[0][Language.index], 88, 40, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsP[1][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsP[2][Language.index], 88, 127, 3, -1);
		}
	}
    //title with two selectable rows
	public static void drawContinuePrompt(Graphics graphics) {
		// The title is rowsM row 2 and the answers are rows 3 and 4, selected by menuIndex 0 and 1
		// rather than 1 and 2. In updateTransition's continue branch, menuIndex 0 restarts the
		// level and 1 returns to the main menu. updateGameState sets menuIndex 0 when the player
		// dies.
		toggleBlink();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		if (!Controls.demoMode) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			if (Controls.menuIndex == 0) {
				TextPainter.drawText(graphics, 0, Texts.rowsM[2][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOn, 85, 69, 3);
				graphics.drawImage(Controls.selectorOff, 85, 127, 3);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsM[3][Language.index], 88, 69, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsM[3][Language.index], 88, 69, 3, -1);
				}
				TextPainter.drawText(graphics, 1, Texts.rowsM[4][Language.index], 88, 127, 3, -1);
			} else if (Controls.menuIndex == 1) {
				TextPainter.drawText(graphics, 0, Texts.rowsM[2][Language.index], 88, 40, 3, -1);
				graphics.drawImage(Controls.selectorOff, 85, 69, 3);
				graphics.drawImage(Controls.selectorOn, 85, 127, 3);
				TextPainter.drawText(graphics, 1, Texts.rowsM[3][Language.index], 88, 69, 3, -1);
				if (blinkState) {
					TextPainter.drawText(graphics, 2, Texts.rowsM[4][Language.index], 88, 127, 3, -1);
				} else {
					TextPainter.drawText(graphics, 1, Texts.rowsM[4][Language.index], 88, 127, 3, -1);
				}
			}
		} else {
			graphics.drawImage(Controls.selectorOff, 85, 69, 3);
			graphics.drawImage(Controls.selectorOff, 85, 127, 3);
			TextPainter.drawText(graphics, 0, Texts.rowsM[2][Language.index], 88, 40, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsM[3][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 1, Texts.rowsM[4][Language.index], 88, 127, 3, -1);
		}
	}
    //scrolling overlay text
	public static void drawEnding(Graphics graphics) {
		// The text is drawn first, and then the top strip, from y 0 to 30 plus the final image's
		// height, is painted black over it. The rising text therefore vanishes under that strip,
		// and the footer is drawn last on top.
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 203);
		// The message scrolls up 2 pixels per frame where animTick3 is 0, starting from the bottom
		// edge.
		// scrollOffset is only increased here, so it must be reset elsewhere before a new message.
		// Types 2 and 3 show text rows 2 and 1 respectively, and any other type draws no text.
		switch (Controls.difficulty) {
			// Case 1 shows rowsR row 0. Each case passes 500 as the reveal count, where the help
			// pages pass the full string length. The box starts at the footer width and is
			// narrowed by twice that width. After 50 ticks the text is drawn at y 203 - 100 = 103.
			case 1: {
				if (Controls.animTick3 == 0) {
					scrollOffset += 2;
				}
				TextPainter.drawText(graphics, 0, new String[]{Texts.rowsR[0][Language.index]}, Controls.footerImage.getWidth(),
						203 - scrollOffset, 176 - (Controls.footerImage.getWidth() << 1), 12, 0, 0, 500, true);
				break;
			}
			case 2: {
				if (Controls.animTick3 == 0) {
					scrollOffset += 2;
				}
				TextPainter.drawText(graphics, 0, new String[]{Texts.rowsR[2][Language.index]}, Controls.footerImage.getWidth(),
						203 - scrollOffset, 176 - (Controls.footerImage.getWidth() << 1), 12, 0, 0, 500, true);
				break;
			}
			case 3: {
				if (Controls.animTick3 == 0) {
					scrollOffset += 2;
				}
				TextPainter.drawText(graphics, 0, new String[]{Texts.rowsR[1][Language.index]}, Controls.footerImage.getWidth(),
						203 - scrollOffset, 176 - (Controls.footerImage.getWidth() << 1), 12, 0, 0, 500, true);
				break;
			}
		}
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 30 + Controls.finalImage.getHeight());
		// The image's top is centred on x 88 at y 20 (HCENTER | TOP). The black strip painted just
		// before it reaches 10 pixels below the image.
		graphics.drawImage(Controls.finalImage, 88, 20, Graphics.HCENTER | Graphics.TOP);
		graphics.drawImage(Controls.footerImage, 0, 203, 36);
	}
    //after-session score reveal screen
	public static void drawScoreScreen(Graphics graphics) {
		//free large assets the first time we reach the results display
		if (!assetsReleased) {
			// Clearing these references before System.gc lets the level's objects be collected
			// while the results are shown. updateGameState clears the same fields again on its way
			// out of the results scene.
			Controls.boss = null;
			Level.entities = null;
			Level.enemies = null;
			System.gc(); //force gc cycle
			assetsReleased = true; //signal this only occurs once
		}
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 203);
		//tick the reveal counter up until the best score is reached
		if (displayCounter < Player.bestComboStreak) {
			// The counter rises by one per call, so a best streak of 25 takes 25 calls to count
			// up. If displayCounter already equals or exceeds the target, it stays where it is and
			// the countdown counts as done.
			displayCounter++;
		} else {
			countdownDone = true;
		}
		TextPainter.drawText(graphics, 2, Texts.rowsO[0][Language.index], 88, 22, 3, -1);
		// The number's style steps up with its value: 0 to 19 use style 3, 20 to 39 style 4, and
		// 40 and up style 5. Anchor BASELINE | HCENTER centres it on x 88 at baseline 44.
		if (displayCounter <= 19) {
			TextPainter.drawText(graphics, 3, displayCounter + "", 88, 44, Graphics.BASELINE | Graphics.HCENTER, -1);
		} else if (displayCounter >= 20 && displayCounter <= 39) {
			TextPainter.drawText(graphics, 4, displayCounter + "", 88, 44, Graphics.BASELINE | Graphics.HCENTER, -1);
		} else {
			TextPainter.drawText(graphics, 5, displayCounter + "", 88, 44, Graphics.BASELINE | Graphics.HCENTER, -1);
		}
		// countdownDone sets scoreShown, and scoreShown sets resultsShown, within this same call.
		// Once the count finishes, the time, the second value and the rating all appear on the
		// same frame. Nothing in this class clears these flags.
		if (countdownDone) {
			TextPainter.drawText(graphics, 2, Texts.rowsO[1][Language.index], 88, 66, 3, -1);
			// Seconds below 10 get a leading zero, so 3 minutes 7 seconds shows as 3:07 and 12
			// seconds with no minutes as 0:12.
			TextPainter.drawText(graphics, 1, ((Level.minutesElapsed == 0) ? "0" : (Level.minutesElapsed + "")) + ":" + ((Level.secondsElapsed / 10 == 0) ? ("0" + Level.secondsElapsed) : (Level.secondsElapsed + "")), 88, 88, Graphics.BASELINE | Graphics.HCENTER, -1);
			scoreShown = true;
		}
		if (scoreShown) {
			TextPainter.drawText(graphics, 2, Texts.rowsO[2][Language.index], 88, 110, 3, -1);
			// The second value is Player.idleTimer, printed as a plain number in style 1 at
			// baseline 132.
			TextPainter.drawText(graphics, 1, "" + Player.idleTimer, 88, 132, Graphics.BASELINE | Graphics.HCENTER, -1);
			resultsShown = true;
		}
		if (resultsShown) {
			TextPainter.drawText(graphics, 2, Texts.rowsO[3][Language.index], 88, 154, 3, -1);
			// Lower rating values get the higher style. Up to 20 prints 'a' in style 5, and 21 to
			// 35 prints 'b' in style 4. 36 to 70, 71 to 100 and above 100 print 'c', 'd' and 'e',
			// all in style 3.
			if (Level.rating <= 20) {
				TextPainter.drawText(graphics, 5, "a", 88, 176, Graphics.BASELINE | Graphics.HCENTER, -1);
			} else if (Level.rating > 20 && Level.rating <= 35) {
				TextPainter.drawText(graphics, 4, "b", 88, 176, Graphics.BASELINE | Graphics.HCENTER, -1);
			} else if (Level.rating > 35 && Level.rating <= 70) {
				TextPainter.drawText(graphics, 3, "c", 88, 176, Graphics.BASELINE | Graphics.HCENTER, -1);
			} else if (Level.rating > 70 && Level.rating <= 100) {
				TextPainter.drawText(graphics, 3, "d", 88, 176, Graphics.BASELINE | Graphics.HCENTER, -1);
			} else if (Level.rating > 100) {
				TextPainter.drawText(graphics, 3, "e", 88, 176, Graphics.BASELINE | Graphics.HCENTER, -1);
			}
			// The bottom hint at y 188 is rowsL row 2 normally and row 10 in demo mode.
			if (!Controls.demoMode) {
				TextPainter.drawText(graphics, 0, Texts.rowsL[2][Language.index], 88, 188, 3, -1);
			} else {
				TextPainter.drawText(graphics, 0, Texts.rowsL[10][Language.index], 88, 188, 3, -1);
			}
		}
	}

	/**
	 * Same pages as drawHelpPages, but the first two pages draw the header art mirrored at
	 * the bottom-left, and the last page draws the footer there instead.
	 */
	public static void drawHowToPlay(Graphics graphics) {
		Font defaultFont = Font.getDefaultFont();
		Controls.backgroundLayer.setPosition(0, 0);
		Controls.backgroundLayer.paint(graphics);
		Controls.groundLayer.setPosition(0, 203 - Controls.groundLayer.getHeight());
		Controls.groundLayer.paint(graphics);
		// menuIndex selects the page directly here. There is no combined-list case, so menuIndex 3
		// draws only the background and ground.
		if (Controls.menuIndex == 0) {
			// drawRegion with TRANS_MIRROR flips the whole back-button image and anchors it
			// bottom-left (36) at (0, 203).
			graphics.drawRegion(Controls.backButtonImage, 0, 0, Controls.backButtonImage.getWidth(), Controls.backButtonImage.getHeight(), Sprite.TRANS_MIRROR, 0, 203, 36);
			TextPainter.drawText(graphics, 2, Texts.rowsD[0][Language.index], 88, 40, 3, -1);
			if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[3][Language.index]},
						35, 69, 118, 12, 0, 0,
						Texts.rowsD[3][Language.index].length(), true);
			} else {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[3][Language.index]},
						25, 69, 126, 12, 0, 0,
						Texts.rowsD[3][Language.index].length(), true);
			}
			graphics.drawImage(Controls.arrowRight, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
			graphics.setFont(defaultFont);
		} else if (Controls.menuIndex == 1) {
			graphics.drawRegion(Controls.backButtonImage, 0, 0, Controls.backButtonImage.getWidth(), Controls.backButtonImage.getHeight(), Sprite.TRANS_MIRROR, 0, 203, 36);
			TextPainter.drawText(graphics, 2, Texts.rowsD[1][Language.index], 88, 40, 3, -1);
			if (!Controls.demoMode) {
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[4][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[4][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[4][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[4][Language.index].length(), true);
				}
			} else {
				if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[6][Language.index]},
							35, 69, 118, 12, 0, 0,
							Texts.rowsD[6][Language.index].length(), true);
				} else {
					TextPainter.drawText(graphics,
							0, new String[]{Texts.rowsD[6][Language.index]},
							25, 69, 126, 12, 0, 0,
							Texts.rowsD[6][Language.index].length(), true);
				}
			}
			graphics.drawImage(Controls.help2Image, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString(">", 88 + Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.RIGHT);
			graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
			graphics.setFont(defaultFont);
		} else if (Controls.menuIndex == 2) {
			graphics.drawImage(Controls.footerImage, 0, 203, 36);
			TextPainter.drawText(graphics, 2, Texts.rowsD[2][Language.index], 88, 40, 3, -1);
			if (Language.index != 2 && Language.index != 3 && Language.index != 4) {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[5][Language.index]},
						35, 69, 118, 12, 0, 0,
						Texts.rowsD[5][Language.index].length(), true);
			} else {
				TextPainter.drawText(graphics,
						0, new String[]{Texts.rowsD[5][Language.index]},
						25, 69, 126, 12, 0, 0,
						Texts.rowsD[5][Language.index].length(), true);
			}
			graphics.drawImage(Controls.help3Image, 88, 174, 3);
			graphics.setColor(0xff0000);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString("<", 88 - Controls.arrowRight.getWidth(), 174, Graphics.BASELINE | Graphics.LEFT);
			graphics.setFont(defaultFont);
		}
	}

	/**
	 * Applies a choice made outside the slide animation. Pointer presses are cleared and audio is
	 * stopped first, whatever branch runs. A dead player takes priority over every other case.
	 * Otherwise the results scene and the remaining scenes are handled separately, and choice is
	 * read only by the pause branch. Every path ends by clearing Controls.pendingAction and
	 * showPanel, re-enabling input and requesting garbage collection.
	 */
	public static void updateGameState(int choice) {
		Controls.clearPointerPress();
		Audio.stopAll();
		// Going to the continue scene drops the level, the boss and the player sprites so they are
		// rebuilt on the next attempt. menuIndex 0 is the option that updateTransition's continue
		// branch treats as restarting the level.
		if (Player.dead) {
			Controls.scene = Controls.sceneContinue;
			Controls.menuIndex = 0;
			Level.entities = null;
			Level.enemies = null;
			Controls.boss = null;
			Player.sprite = null;
			Player.shadowSprite = null;
			Controls.applyState();
		} else if (Controls.scene == Controls.sceneResults) {
			// Each action needs resultsShown and a confirm press, so while the reveal is still
			// running a confirm falls through to the skip block below instead. Which action runs
			// depends on Player.blocking, upHeld and attackLocked, tested in that order.
			if (resultsShown && Player.blocking && Controls.confirmPressed) {
				Controls.scene = Controls.sceneFinalCard;
				Controls.applyState();
				Controls.menuIndex = 0;
				Level.entities = null;
				Level.enemies = null;
				Controls.boss = null;
				Player.sprite = null;
				Player.shadowSprite = null;
				Controls.confirmPressed = false;
			} else if (resultsShown && Player.upHeld && Controls.confirmPressed) {
				//advance the banner cycle and reset the round number
				Controls.world = (byte) ((byte) (Controls.world++ % 3) + 1);
				Controls.actIndex = 1;
				Level.introPlaying = true;
				Level.initialized = false;
				//ensure data and assets refresh
				Level.entities = null;
				Level.enemies = null;
				Controls.boss = null;
				Player.sprite = null;
				Player.shadowSprite = null;
				Controls.scene = Controls.sceneGame;
				Controls.applyState();
				Controls.confirmPressed = false;
			} else if (resultsShown && Player.attackLocked && Controls.confirmPressed) {
				// On round 3 the round does not advance and scene stays the same, but the
				// assets are still released and applyState still runs.
				if (Controls.actIndex != 3) {
					// Rounds 1 and 2 move on to the next round, for example actIndex 2 becomes 3.
					// They re-enter the game scene with the level marked for rebuilding.
					Controls.actIndex++;
					Controls.scene = Controls.sceneGame;
					Level.initialized = false;
				}
				Level.entities = null;
				Level.enemies = null;
				Controls.boss = null;
				Player.sprite = null;
				Player.shadowSprite = null;
				Controls.applyState();
				Controls.confirmPressed = false;
			}
			// Outside demo mode, a confirm while the reveal is running completes the reveal at
			// once; in demo mode any confirm still pending does so. The action branches above
			// clear confirmPressed, so a press they have used never reaches this block.
			if (!Controls.demoMode) {
				if (!resultsShown && Controls.confirmPressed) {
					//skip the reveal and show every result at once
					resultsShown = true;
					countdownDone = true;
					scoreShown = true;
					//snap the score counter to its final value
					displayCounter = Player.bestComboStreak;
					Controls.confirmPressed = false;
				}
			} else {
				if (Controls.confirmPressed) {
					resultsShown = true;
					countdownDone = true;
					scoreShown = true;
					displayCounter = Player.bestComboStreak;
					Controls.confirmPressed = false;
				}
			}
		} else {
			// Both this branch and the final else go to the pause state and rebuild the playfield
			// and HUD. This one wins when blocking is set, even if attack or up is also held.
			if (Player.blocking) {
				// Switches to the results scene and clears confirmPressed, the last press and the
				// pointer press. The results scene therefore starts without a confirm already
				// pending.
				Controls.scene = Controls.sceneResults;
				Controls.applyState();
				Controls.confirmPressed = false;
				Controls.resetLastPress();
				Controls.clearPointerPress();
			} else if (!Player.attackLocked && !Player.upHeld) {
				if (Controls.gamePaused && Controls.scene == Controls.sceneGame) {
					Controls.scene = Controls.scenePause;
					Controls.applyState();
					Controls.menuIndex = 0;
				} else if (Controls.scene == Controls.sceneVolume) {
					Controls.scene = Controls.scenePause;
					Controls.applyState();
					Controls.menuIndex = 0;
				} else if (Controls.scene == Controls.sceneQuit) {
					Controls.scene = Controls.scenePause;
					Controls.applyState();
					Controls.menuIndex = 0;
				} else if (Controls.scene == Controls.scenePause) {
					// choice 0 resumes play, 1 opens the volume scene and 2 opens the quit scene;
					// both of those start at menuIndex 1. Any other choice leaves the pause scene
					// unchanged.
					if (choice == 0) {
						Controls.scene = Controls.sceneGame;
						Controls.applyState();
						Controls.gamePaused = false;
						// The level is initialised after applyState and after gamePaused is
						// cleared, so the new game state is already in place when the level
						// builds.
						Level.advanceTimers();
					} else if (choice == 1) {
						Controls.scene = Controls.sceneVolume;
						Controls.applyState();
						Controls.menuIndex = 1;
					} else if (choice == 2) {
						Controls.scene = Controls.sceneQuit;
						Controls.applyState();
						Controls.menuIndex = 1;
					}
				}
			} else {
				// The same hand-off to the results scene as the blocking branch, taken when
				// attackLocked or upHeld is set.
				Controls.scene = Controls.sceneResults;
				Controls.applyState();
				Controls.confirmPressed = false;
				Controls.resetLastPress();
				Controls.clearPointerPress();
			}
		}
		// These resets run on every path, including when no branch changed the scene.
		Controls.pendingAction = false;
		Controls.showPanel = false;
		Controls.inputEnabled = true;
		System.gc();
	}

	/**
	 * Shows the stage title and subtitle for world 1-3, followed by the round line with
	 * actIndex appended. Any other cycle value shows only the round line.
	 */
	public static void drawStageLabel(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 203);
		// World n uses rowsL rows n + 2 and n + 5, so world 2 shows rows 4 and 7. The round line
		// concatenates the number, so actIndex 2 appends "2" to rowsL row 9.
		if (Controls.world == 1) {
			TextPainter.drawText(graphics, 1, Texts.rowsL[3][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 0, Texts.rowsL[6][Language.index], 88, 89, 3, -1);
		} else if (Controls.world == 2) {
			TextPainter.drawText(graphics, 1, Texts.rowsL[4][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 0, Texts.rowsL[7][Language.index], 88, 89, 3, -1);
		} else if (Controls.world == 3) {
			TextPainter.drawText(graphics, 1, Texts.rowsL[5][Language.index], 88, 69, 3, -1);
			TextPainter.drawText(graphics, 0, Texts.rowsL[8][Language.index], 88, 89, 3, -1);
		}
		TextPainter.drawText(graphics, 0, Texts.rowsL[9][Language.index] + Controls.actIndex, 88, 109, 3, -1);
	}

	/**
	 * Each call paints the two door sprites, moves them one step on ticks where animTick3 is 0,
	 * and, once the upper door reaches 0, acts on the current scene. That usually means switching
	 * Controls.scene, calling Controls.applyState and setting transitioning, so that later calls
	 * open the doors again. choice carries the row selected on the screen being left, and a few
	 * branches compare it with scene constants instead.
	 */
	public static void updateTransition(Graphics graphics, int choice) {
        // The doors are painted before any state change, so they cover whatever the screen drew
        // this frame.
        Controls.doorUpSprite.setPosition(0, topSlideOffset);
		Controls.doorUpSprite.paint(graphics);
        Controls.doorUnderSprite.setPosition(0, bottomSlideOffset);
		Controls.doorUnderSprite.paint(graphics);
		if (!transitioning) {
			//slide the two panels in
			if (Controls.animTick3 == 0 && topSlideOffset != 0) {
				// Steps of 36 from -203 overshoot to +13 on the sixth step. The clamps below
				// correct that, so topSlideOffset == 0 is an exact test for closed.
				topSlideOffset += 36;
			}
			if (Controls.animTick3 == 0 && bottomSlideOffset != 0) { 
				bottomSlideOffset -= 36;
			}
			//makes sure they don't run past their end position
            if (topSlideOffset > 0) {
				topSlideOffset = 0;
            }
            if (bottomSlideOffset < 0) {
				bottomSlideOffset = 0;
            }
			// Every branch below waits for topSlideOffset == 0, so nothing changes scene while the
			// doors are still moving.
			if (Controls.scene == Controls.sceneMainMenu) {
				// Main menu rows map to scenes by adding 5 to choice, and each test matches that
				// sum against a scene constant. The first row loads the save before anything else.
				// With a save present, the saved-game scene opens in the normal layout; otherwise
				// the scene for that row opens.
				if (choice + 5 == Controls.sceneCharSelect && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.loadSavegame();
					if (Controls.hasSave) {
						compactLayout = false;
						Controls.scene = Controls.sceneSavedGame;
					} else {
						// The cast to byte matches the type of scene; choice + 5 must fit in
						// a byte.
						Controls.scene = (byte) (choice + 5);
					}
					Controls.applyState();
					transitioning = true;
					// menuIndex is reset for the next screen after applyState. The exit scene is
					// the one case that starts at 1, its first answer.
					Controls.menuIndex = 0;
				} else if (choice + 5 == Controls.sceneSettings && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = (byte) (choice + 5);
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
				} else if (choice + 5 == Controls.sceneHelp && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = (byte) (choice + 5);
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
				} else if (choice + 5 == Controls.sceneCredits && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = (byte) (choice + 5);
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
				} else if (choice + 5 == Controls.sceneExit && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = (byte) (choice + 5);
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 1;
				}
			} else if (Controls.scene == Controls.sceneCharSelect) {
				// On character select, menuIndex 4 means going back and also clears
				// selectedOption. Any other index moves on to the instructions scene.
				if (topSlideOffset == 0 && Controls.menuIndex == 4) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
					Controls.selectedOption = 0;
				} else if (topSlideOffset == 0 && Controls.menuIndex != 4) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneInstructions;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
				}
			} else if (Controls.scene == Controls.sceneInstructions) {
				// This only changes scene, without applyState or setting transitioning, so
				// the panels stay closed and no slide-out starts from this branch.
				if (topSlideOffset == 0 && Controls.menuIndex == 3) {
					Controls.scene = Controls.sceneGame;
				}
			} else if (Controls.scene == Controls.sceneSettings) {
				// Each screen that returns to the main menu sets menuIndex to the row that leads
				// to it: settings 1, help 2, credits 3 and exit 4. The highlight therefore comes
				// back to the row the player left from.
				if (choice == 2 && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 1;
				}
				// Not an else-if of the row-2 check above. That branch changes scene,
				// though, so only one of these branches can fire per call when choice is 2.
				if (choice == 1 && topSlideOffset == 0) {
					// The language scene opens with menuIndex set to the current language, so the
					// list starts on that language. The volume scene opens on its first row, at
					// menuIndex 1.
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneLanguage;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = Language.index;
				} else if (choice == 0 && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneVolume;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 1;
				}
			} else if (Controls.scene == Controls.sceneVolume) {
				// Leaving volume returns to settings on row 0, and leaving language returns on row
				// 1. These are the rows whose choice values (0 and 1) opened them above.
				if (topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneSettings;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
				}
			} else if (Controls.scene == Controls.sceneHelp) {
				// The help scene closes only on choice 3. Any other choice leaves the doors shut
				// with no scene change.
				if (choice == 3 && topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 2;
					Controls.selectedOption = 0;
				}
			} else if (Controls.scene == Controls.sceneCredits) {
				if (topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 3;
				}
			} else if (Controls.scene == Controls.sceneExit) {
				if (topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 4;
				}
			} else if (Controls.scene == Controls.sceneLanguage) {
				// Closing the language list commits the highlighted entry as Language.index. It
				// then puts the settings cursor back on row 1 and clears requestOptions.
				if (topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneSettings;
					Controls.applyState();
					transitioning = true;
					//keep the chosen entry as the language
					Language.index = Controls.menuIndex;
					Controls.menuIndex = 1;
					Controls.requestOptions = false;
				}
			} else if (Controls.scene == Controls.sceneQuit) {
				// Quitting to the menu restarts the intro, drops the level's entities and enemies,
				// and clears gamePaused and transitionPending.
				if (topSlideOffset == 0) {
					Controls.clearPointerPress();
					Controls.scene = Controls.sceneMainMenu;
					Level.introPlaying = true;
					Level.entities = null;
					Level.enemies = null;
					Controls.applyState();
					transitioning = true;
					Controls.menuIndex = 0;
					ScreenRenderer.transitionPending = false;
					Controls.gamePaused = false;
				}
			} else if (Controls.scene == Controls.sceneSavedGame) {
				if (topSlideOffset == 0) {
					// With compactLayout set, the save store is deleted and play moves to
					// character select. Otherwise, a choice equal to the sceneGame constant enters
					// the game directly without applyState or transitioning, so the doors stay
					// shut. Anything else returns to the main menu.
					if (compactLayout) {
						Controls.clearPointerPress();
						Controls.scene = Controls.sceneCharSelect;
						Controls.deleteSaveStore();
						Controls.applyState();
						transitioning = true;
						Controls.menuIndex = 0;
						transitionPending = false;
					} else if (choice == Controls.sceneGame) {
						Level.initialized = false;
						Controls.scene = Controls.sceneGame;
					} else {
						Controls.clearPointerPress();
						Controls.scene = Controls.sceneMainMenu;
						Controls.applyState();
						transitioning = true;
						Controls.menuIndex = 0;
						transitionPending = false;
					}
				}
			} else if (Controls.scene == Controls.sceneContinue) {
				if (topSlideOffset == 0) {
					// Restarting waits for an animTick3 == 0 tick, then releases images and marks
					// the level for rebuilding. It does not set transitioning, so the doors are
					// not opened from this branch.
					if (Controls.menuIndex == 0) {
						if (Controls.animTick3 == 0) {
							Controls.releaseImages();
							Controls.scene = Controls.sceneGame;
							Level.initialized = false;
							Controls.applyState();
							transitionPending = true;
						}
					} else if (Controls.menuIndex == 1) {
						Controls.clearPointerPress();
						Controls.scene = Controls.sceneMainMenu;
						Controls.applyState();
						transitioning = true;
						Controls.menuIndex = 0;
						transitionPending = false;
					}
				}
			} else if (Controls.scene == Controls.sceneFinalCard) {
				// The final card returns to the main menu after releasing images and stopping
				// audio. menuIndex is not changed here; updateGameState set it to 0 before this
				// scene.
				if (topSlideOffset == 0) {
					Controls.releaseImages();
					Audio.stopAll();
					Controls.scene = Controls.sceneMainMenu;
					Controls.applyState();
					transitioning = true;
					transitionPending = false;
				}
			} else if (choice == Controls.sceneDoor) {
				//show button hint
				if (topSlideOffset == 0) {
					// This case and the next are reached only when the scene matches none of the
					// cases above, and they test choice against scene constants rather than the
					// scene itself. With the doors shut, a hint is drawn on each call at (88,
					// 166), with text that depends on demo mode, until confirm is pressed.
					Graphics canvas = graphics;
					if (!Controls.demoMode) {
						Controls.drawHint(canvas, Texts.hints[0][Language.index], 88, 166);
                    } else {
						Controls.drawHint(canvas, Texts.hints[1][Language.index], 88, 166);
                    }
					//on confirm, move on to the hub screen
					if (Controls.confirmPressed) {
						// menuIndex and confirmPressed are cleared before the switch to the main
						// menu, and showPanel is raised alongside transitioning.
						Controls.menuIndex = 0;
						Controls.confirmPressed = false;
						transitioning = true;
						// showPanel is turned on here and is only cleared again by the slide-out
						// finishing or by updateGameState.
						Controls.showPanel = true;
						Controls.clearPointerPress();
						Controls.scene = Controls.sceneMainMenu;
						Controls.applyState();
                    }
                }
			} else if (choice == Controls.sceneGame && topSlideOffset == 0 && Controls.animTick3 == 0) {
				// Handing over to a game round releases images and stops audio on an animTick3 ==
				// 0 tick, then calls applyState without changing the scene. transitioning stays
				// false, so the doors are not opened from here.
				Controls.releaseImages();
				Audio.stopAll();
				Controls.applyState();
				transitionPending = true;
				Controls.showPanel = false;
			}
		} else {
			//slide-out animation in progress
			if (transitioning && Controls.scene != Controls.sceneDoor) {
				// While the scene is sceneDoor, the doors stay shut and transitioning stays set.
				// Otherwise, on the first tick after closing, Thread.sleep holds the closed doors
				// for 500 ms and blocks the calling thread. An interrupt only prints the stack
				// trace, and the opening continues.
				if (topSlideOffset == 0 && Controls.animTick3 == 0) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
				// The compound assignment moves the door on the same tick it is tested. From 0 the
				// upper door goes to -36, -72 and so on to -180, then to -216, which is clamped to
				// -203, six ticks in all. The lower door mirrors it up to 203.
				if (Controls.animTick3 == 0 && (topSlideOffset -= 36) < -203) {
					topSlideOffset = -203;
                }
				if (Controls.animTick3 == 0 && (bottomSlideOffset += 36) > 203) {
					bottomSlideOffset = 203;
                }
				// Only the upper door is checked. Because transitioning is false again after this,
				// a further call would begin closing the doors once more.
				if (topSlideOffset == -203) {
					transitioning = false;
					Controls.inputEnabled = true;
					Controls.showPanel = false;
                }
			}
		}
	}

	/**
	 * Draws a horizontal gradient as one vertical line per column, width + 1 columns from x to x +
	 * width, fading from color1 to color2. Per-column colour steps are 16.16 fixed point, so width
	 * must not be 0. With 0xFCFF00 to 0x06FF00 over width 62, the red step is (-246 << 16) / 62 =
	 * -260029. Column 62 then gets 252 + (-16121798 >> 16) = 252 - 246 = 6, exactly the end
	 * colour.
	 */
	private static void drawGradientBar(Graphics graphics, int color1, int color2, int x, int y, int width, int height, int step) {
		// Each colour is split into red, green and blue parts of 0 to 255 by shifting and masking.
		int[] startRgb = {
				(color1 >> 16) & 0xff,
				(color1 >> 8) & 0xff,
				color1 & 0xff
		};
		int[] endRgb = {
				(color2 >> 16) & 0xff,
				(color2 >> 8) & 0xff,
				color2 & 0xff
		};
		int[] step16 = {
				(((endRgb[0] - startRgb[0]) << 16) / width),
				(((endRgb[1] - startRgb[1]) << 16) / width),
				(((endRgb[2] - startRgb[2]) << 16) / width)
		};
		// Counting down from width to 0 draws width + 1 lines. Each column's colour depends only
		// on i, so the direction of the loop does not change the picture.
		for (int i = width; i >= 0; i--) {
			// The right shift floors, so negative steps round down. At the middle column 31 of
			// that width-62 red ramp this gives 31 * -260029 >> 16 = -123, so red is 252 - 123 =
			// 129.
			int r = startRgb[0] + ((i * step16[0]) >> 16);
			int g = startRgb[1] + ((i * step16[1]) >> 16);
			int b = startRgb[2] + ((i * step16[2]) >> 16);
			int rgb = (r << 16) | (g << 8) | b;
			graphics.setColor(rgb);
			// Each line covers y to y + height - 1, exactly height pixels.
			graphics.drawLine(x + i, y, x + i, y + height - 1);
		}
	}
}
