/*
 * Keeps a list of class ids, each added once, and runs the matching class's release or reload
 * routine for every registered id, in registration order.
 */
package unnamed;

import java.util.Vector;

import selnoVo.Projectile;

/**
 * Registry of the classes that hold shared statics, so that a pause can release them and a resume
 * load them again.
 */
public final class Static {
    private static Vector ids = new Vector();

    public static void regClass(int id) {
        Integer key = new Integer(id);
        // Integer compares by value, so a class that registers twice is kept once.
        if (!ids.contains(key)) {
            ids.addElement(key);
        }
    }

    public static void clears() {
        for (int i = 0; i < ids.size(); i++) {
            int id = ((Integer) ids.elementAt(i)).intValue();
            // Only ids 10 and 11 have an action; any other registered id is skipped.
            if (id == 10) {
                AnimatedColumn.clears();
            } else if (id == 11) {
                Projectile.clears();
            }
        }
    }

    public static void cinitclone() {
        for (int i = 0; i < ids.size(); i++) {
            int id = ((Integer) ids.elementAt(i)).intValue();
            if (id == 10) {
                AnimatedColumn.cinitclone();
            } else if (id == 11) {
                Projectile.cinitclone();
            }
        }
    }
}
