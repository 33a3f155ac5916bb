/*
 * Keeps the aim chosen by the keys and starts shots. fire turns angle and power into a velocity.
 * shoot walks the path twice through trace, once to count its points and once to fill arrays of
 * that size, then hands the arrays to a new Projectile in the scene's list. The other static
 * methods start follow-up shots from given points or cut bursts of craters, and all of them credit
 * the shots to the current player.
 */
package selnoVo;

import java.util.Vector;

import unnamed.Explosion;

/**
 * The aim, the shot to fire and the one routine that builds every shot's path. Velocities are in
 * 1/1024 pixels per tick.
 */
public final class WeaponManager {
    /**
     * Added to the vertical velocity after each step, so speed grows by 300/1024 of a pixel per
     * update on every update.
     */
    static final int GRAVITY = 300;
    /** Degrees, 0 right, 90 up. */
    public static int angle = 45;
    public static int power = 10;
    public static byte type = 0;
    /** 1, or 2 where types 17 and 19 act in mid-air and type 26 returns. */
    public static int shotMode = 1;
    /**
     * The update at which the shot from fire stops climbing.
     */
    public static int triggerTick;
    public static boolean columnsActive;
    public static Vector columns = new Vector();

    public static void fire() {
        Player p = PlayerManager.getCurrentPlayer();
        // Unit vector times power times 3/5: angle 45 and power 10 give 724*10*3/5 = 4344, about
        // 4.2 pixels per update each way. vy is negated because y grows downward.
        int vx = MathUtil.cos(angle) * power * 3 / 5;
        int vy = -MathUtil.sin(angle) * power * 3 / 5;
        // the first update whose step no longer climbs
        triggerTick = (-vy + GRAVITY - 1) / GRAVITY;
        GameScene.instance.cameraState = 1;
        // The shot starts 12 pixels above the feet, the middle of the 24-pixel body.
        shoot(type, p.x, p.y - 12, vx, vy, (byte) PlayerManager.current);
    }

    static void shoot(byte type, int x, int y, int vx, int vy, byte slot) {
        // Counting first lets the arrays have exactly the path's length. Both passes run back to
        // back on the same terrain, so they agree.
        int n = trace(type, x, y, vx, vy, null, null);
        short[] xs = new short[n];
        short[] ys = new short[n];
        trace(type, x, y, vx, vy, xs, ys);
        GameScene.instance.bullets.addElement(new Projectile(type, xs, ys, slot));
    }

    /**
     * Walks the path from (x, y) under gravity and returns its length, filling xs and ys when they
     * are given. It ends at the first solid point after the open air, or past Projectile's removal
     * margins; type 25 digs, so only the margins end it.
     */
    private static int trace(byte type, int x, int y, int vx, int vy, short[] xs, short[] ys) {
        // Type 19 may go 500 pixels past the sides before the path ends, and other types 100. The
        // bottom margin is 100 for all types, and there is none at the top.
        int margin = type == 19 ? 500 : 100;
        // Positions are in 1/1024 pixels, matching the velocities.
        int fx = x << 10;
        int fy = y << 10;
        boolean open = false;
        int n = 0;
        while (true) {
            // The arithmetic shift rounds down, so -512 in fixed point gives pixel -1, not 0.
            int px = fx >> 10;
            int py = fy >> 10;
            if (xs != null) {
                // The end point is recorded too, so the path's last point is the solid or
                // out-of-bounds one, and every path has at least one point.
                xs[n] = (short) px;
                ys[n] = (short) py;
            }
            n++;
            if (px < -margin || px > GameMap.width + margin || py > GameMap.height + 100) {
                return n;
            }
            if (!GameScene.terrain.isSolid(px, py)) {
                open = true;
            } else if (open && type != 25) {
                return n;
            }
            fx += vx;
            fy += vy;
            // vy grows on every step, so the path always falls past the bottom margin in the end,
            // and the loop ends even when nothing solid is hit.
            vy += GRAVITY;
        }
    }

    /** Type 19 drops a type-20 egg. */
    public static void roosterDrop(int x, int y) {
        // The egg starts at rest and falls straight down under gravity.
        shoot((byte) 20, x, y, 0, 0, (byte) PlayerManager.current);
    }

    /** Three type-29 rockets fall from above the view onto x-30, x and x+30. */
    public static void missileRain(int x, int y) {
        for (int dx = -30; dx <= 30; dx += 30) {
            // Each rocket starts 20 pixels above the top of the view at 4 pixels per update
            // downward, so it comes in from off the screen.
            shoot((byte) 29, x + dx, Camera.y - 20, 0, 4 << 10, (byte) PlayerManager.current);
        }
    }

    /**
     * A type-27 rocket flies from the returning type-26 rocket's last path point back to its
     * shooter. The arguments are added to that start point and velocity.
     */
    public static void startReturn(int x, int y, int vx, int vy) {
        Vector bullets = GameScene.instance.bullets;
        Projectile rocket = null;
        // If several type-26 shots are in flight, the last one in the list wins.
        for (int i = 0; i < bullets.size(); i++) {
            if (((Projectile) bullets.elementAt(i)).type == 26) {
                rocket = (Projectile) bullets.elementAt(i);
            }
        }
        // The rocket's last path point is where it ended.
        int sx = rocket.pathX[rocket.pathX.length - 1] + x;
        int sy = rocket.pathY[rocket.pathY.length - 1] + y;
        Player shooter = PlayerManager.getCurrentPlayer();
        int dx = shooter.x - sx;
        // Aims at the shooter's mid-body, 12 pixels above the feet.
        int dy = shooter.y - 12 - sy;
        // after t steps the height is t*vy + GRAVITY*t*(t-1)/2, so this reaches the shooter at t
        int t = Math.abs(dx) / 4 + 12;
        int bx = (dx << 10) / t;
        // Solves the height formula for vy. With dy -20 and t 37: (-20480 - 300*37*36/2) / 37 =
        // -220280 / 37 = -5953, truncated toward zero.
        int by = ((dy << 10) - GRAVITY * t * (t - 1) / 2) / t;
        shoot((byte) 27, sx, sy, bx + vx, by + vy, (byte) PlayerManager.current);
    }

    public static void specialBulletBurst(int x, int y) {
        burst(x, y, 3, 20, 4);
    }

    public static void swingBurst(int x, int y) {
        burst(x, y, 4, 32, 14);
    }

    public static void glowBurst(int x, int y) {
        burst(x, y, 2, 12, 13);
    }

    public static void starBurst(int x, int y) {
        burst(x, y, 5, 26, 23);
    }

    private static void burst(int x, int y, int count, int spread, int type) {
        for (int i = 0; i < count; i++) {
            // Each blast lands up to spread pixels left or right, and from spread above to
            // spread/2 below the point, so bursts lean upward.
            int bx = x + MathUtil.randomRange(-spread, spread);
            int by = y + MathUtil.randomRange(-spread, spread / 2);
            // The first blast is the large kind, and the rest are small.
            new Explosion(bx, by, (byte) (i == 0 ? 0 : 1));
            GameScene.terrain.destroy(bx, by, type);
            GameScene.effects.addEffect(bx, by, (byte) 4);
            // A spark thrown upward at 4 to 8 pixels per update.
            GameScene.effects.addParticle(bx, by, MathUtil.randomRange(-3, 3), MathUtil.randomRange(-8, -4), (byte) 2);
        }
    }
}
