/*
 * Integer geometry for the game: degrees in and out, trigonometry scaled by 1024 to match the
 * fixed-point velocities, box overlap, and random numbers from one shared generator.
 */
package selnoVo;

import java.util.Random;

public final class MathUtil {
    public static Random random = new Random();

    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Uses strict comparisons, so boxes that only touch at an edge do not overlap. A 1x1 box
        // at (x, y) overlaps exactly when x2 <= x < x2+w2 and y2 <= y < y2+h2.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** Sine of whole degrees, times 1024. */
    public static int sin(int degrees) {
        // The cast truncates toward zero, so results are at most 1024 in size: sin(90) is 1024 and
        // sin(270) is -1024.
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
    }

    public static int cos(int degrees) {
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
    }

    public static int normalizeAngle(int degrees) {
        // Java's % keeps the sign of the dividend, hence the added 360: -5 gives 355 and 725 gives
        // 5.
        return (degrees % 360 + 360) % 360;
    }

    /**
     * Direction of (dx, dy) in degrees, 0-359, y pointing down, so 90 is straight down. CLDC has
     * no atan2: this takes the whole degree whose unit vector lies closest to (dx, dy).
     */
    public static int angle(int dx, int dy) {
        int best = 0;
        long bestDot = Long.MIN_VALUE;
        // Tries all 360 angles and keeps the largest dot product, using long so that large offsets
        // cannot overflow. The strict comparison keeps the lowest angle on a tie, so (0, 0) gives
        // 0.
        for (int a = 0; a < 360; a++) {
            long dot = (long) dx * cos(a) + (long) dy * sin(a);
            if (dot > bestDot) {
                bestDot = dot;
                best = a;
            }
        }
        return best;
    }

    public static int randomInt(int n) {
        return random.nextInt(n);
    }

    public static int randomRange(int a, int b) {
        // Both ends are inclusive, so randomRange(-3, 3) yields one of seven values; b must not be
        // below a.
        return a + random.nextInt(b - a + 1);
    }
}
