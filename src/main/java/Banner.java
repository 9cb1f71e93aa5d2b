/*
 * Story intro panels: the banner box behind the revealed text and the small red corner lights.
 */
import javax.microedition.lcdui.Graphics;

public final class Banner {
    private static int[] row;

    /**
     * Panel at (x, y), w x h, corner arc a. Closed (forming): a bare double outline. Open: a
     * translucent dark fill with rounded corners and a bright border, so style-0 text reads over
     * any backdrop. id (0 story, 1-3 characters, 4 closing) does not change the look.
     */
    static void drawBanner(Graphics g, int a, int x, int y, int w, int h, int id, boolean open) {
        if (open) {
            if (row == null || row.length < w) {
                row = new int[w];
                for (int i = 0; i < w; i++) {
                    row[i] = 0xC0000020;
                }
            }
            int r = a >> 1;
            for (int i = 0; i < h; i++) {
                int d = 0;
                int k = i < r ? r - i : (i >= h - r ? i - (h - r) + 1 : 0);
                if (k > 0) {
                    d = r - (int) Math.sqrt(r * r - k * k);
                }
                if (w - 2 * d > 0) {
                    g.drawRGB(row, 0, w, x + d, y + i, w - 2 * d, 1, true);
                }
            }
            g.setColor(0x4060FF);
            g.drawRoundRect(x, y, w - 1, h - 1, a, a);
            g.setColor(0xA0B8FF);
            g.drawRoundRect(x + 1, y + 1, w - 3, h - 3, a, a);
        } else {
            g.setColor(0xA0B8FF);
            g.drawRoundRect(x, y, w - 1, h - 1, a, a);
            g.setColor(0x4060FF);
            g.drawRoundRect(x + 2, y + 2, w - 5, h - 5, a, a);
        }
    }

    /** A w x h marker centred on (x, y); tag names its colour ("RED"; anything else is white). */
    static void drawTag(Graphics g, int x, int y, int w, int h, String tag) {
        g.setColor("RED".equals(tag) ? 0xFF0000 : 0xFFFFFF);
        g.fillRect(x - (w >> 1), y - (h >> 1), w, h);
    }
}
