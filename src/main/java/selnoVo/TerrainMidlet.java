/*
 * Starts the game and follows the platform's lifecycle. The first start builds the screen and
 * scene, a later start after a pause reloads the registered statics, and every start shows the
 * screen and starts its loop. Pause and destroy stop the loop and wait for it before releasing the
 * statics.
 */
package selnoVo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Static;

/**
 * The start: shows the game screen and runs its loop; a pause releases the shared images.
 */
public final class TerrainMidlet extends MIDlet {
    private static TerrainMidlet running;
    private GameScreen screen = null;

    protected void startApp() {
        if (this.screen == null) {
            running = this;
            this.screen = new GameScreen();
        } else {
            // A screen already exists, so this is a resume after pauseApp released the statics.
            Static.cinitclone();
        }
        Display.getDisplay(this).setCurrent(this.screen);
        this.screen.start();
    }

    protected void pauseApp() {
        // Stops first: stop waits for the loop's current frame, so no update uses the statics
        // after they are released.
        this.screen.stop();
        Static.clears();
    }

    protected void destroyApp(boolean unconditional) {
        if (this.screen != null) {
            this.screen.stop();
        }
        Static.clears();
    }

    public static void vibrate(int ms) {
        // Uses the instance stored at the first start, so startApp must have run.
        Display.getDisplay(running).vibrate(ms);
    }
}
