/*
 * Keeps short-lived dots in one list. Puffs stay put for 6 updates. Particles move by their
 * velocity in whole pixels, gain 1 pixel per update of downward speed, and last 16 updates. update
 * ages and moves them all, and paint draws each as a 3x3 square centred on its point.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Still puffs and flying particles, each a small dot coloured by its kind (0-11).
 */
public final class Effects {
    /**
     * paint indexes this by the kind, so kinds must lie in 0-11.
     */
    private static final int[] COLORS = {0xA0A0A0, 0xFFE040, 0x8B5A2B, 0x5A3A1A, 0xFF8020, 0xFFFFFF,
            0x40C0FF, 0x80FF80, 0xFFD700, 0xC0C0C0, 0xFF4040, 0xFFFF80};
    // each entry: x, y, vx, vy, kind, ticks left, 1 if it falls
    private Vector items = new Vector();

    public void addEffect(int x, int y, byte kind) {
        this.items.addElement(new int[] {x, y, 0, 0, kind, 6, 0});
    }

    public void addParticle(int x, int y, int vx, int vy, byte kind) {
        this.items.addElement(new int[] {x, y, vx, vy, kind, 16, 1});
    }

    public void update() {
        // Walks backwards so that removing the expired entry does not skip the next one.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            int[] e = (int[]) this.items.elementAt(i);
            e[0] += e[2];
            e[1] += e[3];
            // Velocity changes after the move, so a particle thrown with vy -8 rises 8, 7, then 6
            // pixels over its first updates; puffs add 0 and stay still.
            e[3] += e[6];
            if (--e[5] <= 0) {
                this.items.removeElementAt(i);
            }
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < this.items.size(); i++) {
            int[] e = (int[]) this.items.elementAt(i);
            g.setColor(COLORS[e[4]]);
            g.fillRect(e[0] - 1, e[1] - 1, 3, 3);
        }
    }
}
