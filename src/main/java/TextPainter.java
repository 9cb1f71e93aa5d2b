/*
 * Draws all game text with the device fonts. Every style has its own font, colour and a 1-pixel
 * dark outline, so text reads on black, on white and over art. Anchors are worked out here and
 * the string is drawn TOP|LEFT, because a real device's drawString refuses VCENTER. BOTTOM text
 * starts at y, as TOP text does: its callers lay it out downward from y.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPainter {
    public static boolean arabicAvailable, bengaliAvailable;
    /** Language list: another entry to the right of pt (and of bn) exists. */
    public static boolean cursorLeft, cursorRight;

    private static final Font BODY = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font MENU = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private static final Font COMBO = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    // Styles 0-5: body, menu row, menu highlight, combo tiers low / middle / top.
    private static final Font[] FONTS = {BODY, MENU, MENU, COMBO, COMBO, COMBO};
    private static final int[] COLORS = {0xFFFFFF, 0xE8E8E8, 0xFFD000, 0xFFFF40, 0xFF9000, 0xFF2020};
    private static final int[] OUTLINES = {0x000000, 0x000000, 0x602000, 0x000000, 0x000000, 0x000000};

    public static void init() {
        arabicAvailable = hasGlyph('\u0639');
        bengaliAvailable = hasGlyph('\u0995');
        cursorLeft = arabicAvailable;
        cursorRight = bengaliAvailable;
    }

    // A glyph counts as present when it draws something and differs from a missing character.
    private static boolean hasGlyph(char c) {
        if (BODY.charWidth(c) <= 0) {
            return false;
        }
        int size = BODY.getHeight() + 4;
        int[] test = render(c, size);
        int[] missing = render('\uFFFF', size);
        boolean blank = true;
        boolean same = true;
        for (int i = 0; i < test.length; i++) {
            if (test[i] != test[0]) {
                blank = false;
            }
            if (test[i] != missing[i]) {
                same = false;
            }
        }
        return !blank && !same;
    }

    private static int[] render(char c, int size) {
        Image img = Image.createImage(size, size);
        Graphics g = img.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, size, size);
        g.setColor(0x000000);
        g.setFont(BODY);
        g.drawChar(c, 2, 2, Graphics.TOP | Graphics.LEFT);
        int[] rgb = new int[size * size];
        img.getRGB(rgb, 0, size, 0, 0, size, size);
        return rgb;
    }

    /** One line at (x, y) by anchor; last = number of characters shown, negative for all. */
    public static void drawText(Graphics g, int style, String text, int x, int y, int anchor, int last) {
        if (text == null) {
            return;
        }
        if (last >= 0 && last < text.length()) {
            text = text.substring(0, last);
        }
        Font f = FONTS[style];
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= f.stringWidth(text) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= f.stringWidth(text);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= f.getHeight() >> 1;
        } else if ((anchor & Graphics.BASELINE) != 0) {
            y -= f.getBaselinePosition();
        }
        paint(g, style, text, x, y);
    }

    /**
     * Wrapped text: (x, y) is the top-left of the first line, lines break at spaces within width
     * and at '\n', each line is lineH lower. Only the first maxChars characters of the source
     * text are shown. Arabic lines are right-aligned in [x, x + width].
     */
    public static void drawText(Graphics g, int style, String[] paras, int x, int y, int width, int lineH,
            int p8, int p9, int maxChars, boolean p11) {
        Font f = FONTS[style];
        boolean rtl = Language.index == 4;
        int clipTop = g.getClipY() - lineH;
        int clipBottom = g.getClipY() + g.getClipHeight();
        int shown = maxChars;
        for (int p = 0; p < paras.length && shown > 0; p++) {
            String s = paras[p];
            if (s == null) {
                continue;
            }
            int n = s.length();
            int start = 0;
            while (start < n && shown > start) {
                int end = start;
                int next;
                int i = start;
                while (true) {
                    int j = i;
                    while (j < n && s.charAt(j) != ' ' && s.charAt(j) != '\n') {
                        j++;
                    }
                    if (f.substringWidth(s, start, j - start) > width) {
                        if (end == start) {
                            end = start + 1;
                            while (end < j && f.substringWidth(s, start, end + 1 - start) <= width) {
                                end++;
                            }
                            next = end;
                        } else {
                            next = end + 1;
                        }
                        break;
                    }
                    end = j;
                    if (j >= n || s.charAt(j) == '\n') {
                        next = j + 1;
                        break;
                    }
                    i = j + 1;
                }
                int len = end - start;
                if (shown - start < len) {
                    len = shown - start;
                }
                if (len > 0 && y > clipTop && y < clipBottom) {
                    String line = s.substring(start, start + len);
                    paint(g, style, line, rtl ? x + width - f.stringWidth(line) : x, y);
                }
                y += lineH;
                start = next;
            }
            shown -= n;
        }
    }

    // Draws with the style's font and colour: the outline first, then the text, all TOP|LEFT.
    private static void paint(Graphics g, int style, String s, int x, int y) {
        g.setFont(FONTS[style]);
        g.setColor(OUTLINES[style]);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (dx != 0 || dy != 0) {
                    g.drawString(s, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        g.setColor(COLORS[style]);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
