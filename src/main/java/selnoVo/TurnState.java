/*
 * Carries a flag that Terrain.destroy raises after each crater.
 */
package selnoVo;

public final class TurnState {
    /** Set when the terrain changes, so that the players check their footing. */
    public static boolean playersChanged;
}
