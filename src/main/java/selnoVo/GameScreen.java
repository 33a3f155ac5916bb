/*
 * Hosts the game on a full-screen canvas. A background thread updates the scene about every 50 ms
 * and asks for a repaint, while paint and key handling run on the system's event thread. All three
 * lock the scene, so a key press or a frame never sees an update half done. Keys change the aim,
 * power, type and mode kept in WeaponManager, or fire, and they are ignored while a shot flies or
 * the current slot is empty.
 */
package selnoVo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AnimatedColumn;

/**
 * The canvas and the game loop. Keys act only while no shot is in flight.
 */
public final class GameScreen extends Canvas implements Runnable {
    /**
     * Screen height, which the scene reads for the camera and the sky; it is static so the scene
     * can reach it without the canvas.
     */
    public static int height;
    public static int tick = 0;
    private GameScene scene;
    private Thread thread = null;

    public GameScreen() {
        setFullScreenMode(true);
        // the host may call sizeChanged only after the first frames
        height = getHeight();
        this.scene = new GameScene();
    }

    protected void sizeChanged(int w, int h) {
        height = h;
    }

    void start() {
        this.thread = new Thread(this);
        this.thread.start();
    }

    /** Returns once the loop has finished its last frame. */
    void stop() {
        // Clearing the field tells the loop to stop. Joining then waits for the frame in progress,
        // so the caller can release shared data afterwards.
        Thread t = this.thread;
        this.thread = null;
        try {
            if (t != null) {
                t.join();
            }
        } catch (InterruptedException e) {
        }
    }

    public void run() {
        // A new start replaces the thread, so an older loop sees a different thread here and ends.
        while (this.thread == Thread.currentThread()) {
            synchronized (this.scene) {
                tick++;
                this.scene.update();
            }
            // Called outside the lock, so the event thread can take the scene to paint.
            repaint();
            try {
                // The frame's own time adds to this sleep, so the rate is a little under 20
                // updates a second.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        synchronized (this.scene) {
            this.scene.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        synchronized (this.scene) {
            Player player = PlayerManager.getCurrentPlayer();
            // Keys are ignored while any shot is in flight or while the current slot holds no
            // player.
            if (!this.scene.bullets.isEmpty() || player == null) {
                return;
            }
            if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM8) {
                // KEY_NUM0 to KEY_NUM8 are consecutive key codes, so this yields items 0 to 8.
                WeaponManager.type = Projectile.mapType((byte) (keyCode - KEY_NUM0));
            } else if (keyCode == KEY_NUM9) {
                // A column appears at the current player's x.
                WeaponManager.columns.addElement(new AnimatedColumn(player.x, 0, 0));
            } else if (keyCode == KEY_POUND) {
                // every type, also those that no item maps to
                WeaponManager.type = (byte) ((WeaponManager.type + 1) % 31);
            } else if (keyCode == KEY_STAR) {
                // Swaps between modes 1 and 2.
                WeaponManager.shotMode = 3 - WeaponManager.shotMode;
            } else {
                int action = getGameAction(keyCode);
                if (action == LEFT || action == RIGHT) {
                    // Left turns the aim five degrees anticlockwise, since 90 is up. Normalising
                    // keeps the angle in 0-359, so 0 - 5 becomes 355.
                    WeaponManager.angle = MathUtil.normalizeAngle(WeaponManager.angle + (action == LEFT ? 5 : -5));
                    // The player faces where it aims: an angle of 95 has a negative cosine, so the
                    // player faces left.
                    player.direction = MathUtil.cos(WeaponManager.angle) < 0 ? 0 : 1;
                } else if (action == UP) {
                    WeaponManager.power = Math.min(20, WeaponManager.power + 1);
                } else if (action == DOWN) {
                    WeaponManager.power = Math.max(1, WeaponManager.power - 1);
                } else if (action == FIRE) {
                    WeaponManager.fire();
                }
            }
        }
        repaint();
    }
}
