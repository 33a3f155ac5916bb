/*
 * Holds the map size and the objects lying on it. The scene adds and paints the objects, and shots
 * test points against them with checkTarget, which removes the first object hit.
 */
package selnoVo;

import java.util.Vector;

public final class GameMap {
    public static int width;
    public static int height;
    /** Set by the scene after its shots have moved, so a web shot does not tear its own web. */
    public static boolean hasTargets;
    static Vector objects = new Vector();

    public static void addObject(MapObject object) {
        objects.addElement(object);
    }

    /** True when (x, y) lies inside an object of that kind; that object is torn off the map. */
    public static boolean checkTarget(int x, int y, int kind) {
        for (int i = 0; i < objects.size(); i++) {
            MapObject o = (MapObject) objects.elementAt(i);
            // Tests a 1x1 box at the point against the object's 42x40 box, which is the web's
            // drawn size, so a hit needs o.x <= x < o.x+42 and o.y <= y < o.y+40.
            if (o.kind == kind && MathUtil.intersects(x, y, 1, 1, o.x, o.y, 42, 40)) {
                // Returns at once, so only the first matching object is removed even when several
                // overlap the point.
                objects.removeElementAt(i);
                return true;
            }
        }
        return false;
    }
}
