/*
 * Launches the MIDlet in MicroEmulator's headless host and polls until its current displayable can
 * be read, keeping the MIDlet and screen in static fields that every test shares.
 */
package selnoVo;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's Headless host, as the README's start does in a window. */
final class Host {
    static TerrainMidlet midlet;
    static GameScreen screen;

    static void start() throws InterruptedException {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "selnoVo.TerrainMidlet"});
        // Polls every 50 ms at most 200 times, so start gives up after about ten seconds and
        // leaves screen null if none appeared.
        for (int i = 0; i < 200 && screen == null; i++) {
            Thread.sleep(50);
            midlet = (TerrainMidlet) MIDletBridge.getCurrentMIDlet();
            if (midlet != null) {
                screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
            }
        }
    }

    /** Lets the loop run until the condition holds, for at most ten seconds. */
    static boolean waitFor(Condition c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.holds(); i++) {
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition that came true during the last sleep
        // still returns true.
        return c.holds();
    }

    interface Condition {
        boolean holds();
    }
}
