/*
 * Holds the vertical scroll of the view, which the scene sets on each update and subtracts when it
 * paints.
 */
package selnoVo;

public final class Camera {
    /** The top of the view in map coordinates. */
    public static int y;
}
