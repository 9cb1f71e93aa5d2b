/**
 * Integer trigonometry in whole degrees, with results scaled by 1024. Angle 0 points right and 90
 * points up, so callers subtract the sine from screen y. Any angle is accepted and taken modulo
 * 360. Only tables and integer arithmetic are used, as CLDC has no arctangent.
 */
public final class Trajectory {
    // 1024 * sin(k) for k = 0 to 90 degrees.
    private static final short[] SINE = {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
        178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
        512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
        658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
        784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
        887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
        962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
        1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
        1024
    };

    // 1024 * tan(k + 0.5) for k = 0 to 89: a ratio at or past entry k rounds to k + 1 degrees.
    private static final int[] TAN_EDGE = {
        9, 27, 45, 63, 81, 99, 117, 135, 153, 171,
        190, 208, 227, 246, 265, 284, 303, 323, 343, 363,
        383, 403, 424, 445, 467, 488, 511, 533, 556, 579,
        603, 628, 652, 678, 704, 730, 758, 786, 815, 844,
        875, 906, 938, 972, 1006, 1042, 1079, 1117, 1157, 1199,
        1242, 1287, 1335, 1384, 1436, 1490, 1547, 1607, 1671, 1738,
        1810, 1886, 1967, 2054, 2147, 2247, 2355, 2472, 2600, 2739,
        2892, 3060, 3248, 3457, 3692, 3960, 4265, 4619, 5033, 5525,
        6119, 6852, 7778, 8988, 10635, 13011, 16742, 23453, 39105, 117339
    };

    /**
     * 1024 * sin(angle). Example: sine(30) is 512, sine(-90) and sine(270) are -1024.
     */
    public static int sine(int angle) {
        angle %= 360;
        if (angle < 0)
            angle += 360;

        if (angle <= 90)
            return SINE[angle];
        if (angle <= 180)
            return SINE[180 - angle];
        if (angle <= 270)
            return -SINE[angle - 180];
        return -SINE[360 - angle];
    }

    /**
     * 1024 * cos(angle). Exactly 0 at 90 and 270.
     */
    public static int cosine(int angle) {
        return sine(angle % 360 + 90);
    }

    /**
     * Same as sine.
     */
    public static int sin(int angle) {
        return sine(angle);
    }

    /**
     * Same as cosine.
     */
    public static int cos(int angle) {
        return cosine(angle);
    }

    /**
     * The horizontal component, 1024 * cos(angle): exactly 0 at 90 and 270.
     */
    public static int sinNorm(int angle) {
        return cosine(angle);
    }

    /**
     * The upward component, 1024 * sin(angle): exactly 0 at 0 and 180.
     */
    public static int cosNorm(int angle) {
        return sine(angle);
    }

    /**
     * atan((y2 - y1) / (x2 - x1)) in screen coordinates, rounded to the nearest degree and kept to
     * -89..89. When x2 == x1 it gives 89 or -89 by the sign of y2 - y1, or 0 for the same point.
     */
    public static int angleBetween(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;

        if (dx < 0) {
            dx = -dx;
            dy = -dy;
        }
        if (dx == 0) {
            if (dy > 0)
                return 89;
            if (dy < 0)
                return -89;
            return 0;
        }

        int a = arcTangent(dy, dx);
        if (a > 89)
            return 89;
        if (a < -89)
            return -89;
        return a;
    }

    /**
     * Same as angleBetween.
     */
    public static int angle(int x1, int y1, int x2, int y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    /**
     * atan((cy - py) / |px - cx|), in -90..90: positive when the point is above the centre.
     * Exactly 90 when px == cx, whatever the vertical side.
     */
    public static int angleTo(int px, int py, int cx, int cy) {
        int dx = px - cx;
        if (dx < 0)
            dx = -dx;
        if (dx == 0)
            return 90;
        return arcTangent(cy - py, dx);
    }

    /**
     * atan(num / den) for den > 0, rounded to the nearest degree, in -90..90. A binary search
     * counts the TAN_EDGE entries the ratio has reached; products are long to avoid overflow.
     */
    private static int arcTangent(int num, int den) {
        boolean negative = num < 0;
        long n = negative ? -(long) num : (long) num;
        n <<= 10;
        long d = den;

        int low = 0;
        int high = TAN_EDGE.length;
        while (low < high) {
            int mid = (low + high) >> 1;
            if (n >= d * TAN_EDGE[mid])
                low = mid + 1;
            else
                high = mid;
        }
        return negative ? -low : low;
    }
}
