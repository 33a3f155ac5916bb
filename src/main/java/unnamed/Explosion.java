/*
 * Keeps every live blast in one static list. The constructor registers a blast, updateAll ages
 * blasts and drops them after eight updates, and paintAll draws each one as a filled circle whose
 * size and colour follow its age.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A blast that grows and fades over a few ticks. Kind 0 is large, kind 1 small.
 */
public final class Explosion {
    private static final int LIFE = 8;
    private static final int[] COLORS = {0xFFFFE0, 0xFFF060, 0xFFC030, 0xFF9020, 0xF06010, 0xC04010, 0x903010, 0x602010};
    /**
     * Shared by all blasts; only the constructor adds to it.
     */
    private static Vector blasts = new Vector();
    private int x;
    private int y;
    private int radius;
    private int age = 0;

    public Explosion(int x, int y, byte kind) {
        this.x = x;
        this.y = y;
        this.radius = kind == 0 ? 24 : 12;
        blasts.addElement(this);
    }

    public static void updateAll() {
        for (int i = blasts.size() - 1; i >= 0; i--) {
            Explosion e = (Explosion) blasts.elementAt(i);
            // A blast is removed when its age reaches LIFE, so painted ages run from 0 to 7,
            // matching the eight colours.
            if (++e.age >= LIFE) {
                blasts.removeElementAt(i);
            }
        }
    }

    public static void paintAll(Graphics g) {
        for (int i = 0; i < blasts.size(); i++) {
            Explosion e = (Explosion) blasts.elementAt(i);
            // The circle grows from 2/9 of the radius to the full radius: a large blast has r 5 at
            // age 0 and r 24 at age 7.
            int r = e.radius * (e.age + 2) / (LIFE + 1);
            g.setColor(COLORS[e.age]);
            g.fillArc(e.x - r, e.y - r, r * 2, r * 2, 0, 360);
        }
    }
}
