/*
 * Holds the shared shake amount that impacts raise and GameScene applies and clears.
 */
package selnoVo;

public final class ScreenShake {
    /** Pixels the view shakes by; an impact sets 1 or 2 and the scene brings it back to 0. */
    public static int strength;
}
