/*
 * Runs the game once per test class and drives it through its static state: the first test checks
 * the landed players and the drawn text row, and the others press keys, fire shots, and pause and
 * resume. The MIDlet keeps running between tests, so each test begins by waiting for an empty
 * bullet list. Reads and key presses that must see one consistent frame are made while holding the
 * GameScene instance's monitor.
 */
package selnoVo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game as MicroEmulator runs it, loop and all. */
public class TerrainMidletTest {
    @BeforeClass
    public static void start() throws InterruptedException {
        Host.start();
    }

    @Test
    public void startShowsTheTerrainTwoPlayersOnTheGroundAndTheTextLine() throws InterruptedException {
        assertEquals(320, GameScreen.height);
        // Players may still be falling when the test starts, so it waits until both have landed
        // before checking their position.
        assertTrue(Host.waitFor(() -> PlayerManager.players[0].landed && PlayerManager.players[1].landed));
        for (int i = 0; i < 2; i++) {
            Player p = PlayerManager.players[i];
            // Ground must be one pixel below each player's feet, with open space 30 pixels above.
            assertTrue(GameScene.terrain.isSolid(p.x, p.y + 1));
            assertFalse(GameScene.terrain.isSolid(p.x, p.y - 30));
        }
        int[] row = new int[120];
        synchronized (GameScene.instance) {
            Image image = Image.createImage(240, 320);
            Host.screen.paint(image.getGraphics());
            // Reads 120 pixels from row y=8, starting at x=2, into row, with a scan length of 120.
            image.getRGB(row, 0, 120, 2, 8, 120, 1);
        }
        int black = 0;
        for (int i = 0; i < row.length; i++) {
            black += (row[i] & 0xFFFFFF) == 0 ? 1 : 0;
        }
        // More than five pure black pixels in that row are counted as the text line having been
        // drawn.
        assertTrue("text line drawn", black > 5);
        int tick = GameScreen.tick;
        // The loop must still be running, so the tick has to advance more than three steps past
        // the value just read.
        assertTrue(Host.waitFor(() -> GameScreen.tick > tick + 3));
    }

    @Test
    public void keysPickAimAndFireAnItemThatFliesWithItsLook() throws InterruptedException {
        GameScene scene = GameScene.instance;
        assertTrue(Host.waitFor(() -> scene.bullets.isEmpty()));
        // Every press and check happens under the scene's monitor, so no code that also locks it
        // can run between them.
        synchronized (scene) {
            int angle = WeaponManager.angle;
            int power = WeaponManager.power;
            Host.screen.keyPressed(Canvas.KEY_NUM1);
            Host.screen.keyPressed(Host.screen.getKeyCode(Canvas.LEFT));
            Host.screen.keyPressed(Host.screen.getKeyCode(Canvas.UP));
            assertEquals(1, WeaponManager.type);
            assertEquals(angle + 5, WeaponManager.angle);
            assertEquals(power + 1, WeaponManager.power);
            Host.screen.keyPressed(Host.screen.getKeyCode(Canvas.FIRE));
            assertEquals(1, scene.bullets.size());
            Host.screen.keyPressed(Canvas.KEY_NUM2);
            // While a shot is in flight, key 2 leaves the weapon type at 1.
            assertEquals("keys wait while a shot flies", 1, WeaponManager.type);
        }
        Thread.sleep(300);
        synchronized (scene) {
            Projectile shot = (Projectile) scene.bullets.firstElement();
            assertTrue(shot.pathIndex > 0);
            Image image = Image.createImage(240, 320);
            Host.screen.paint(image.getGraphics());
            int[] pixel = new int[1];
            // Samples the pixel 4 right of and 4 below the shot's current path point, shifting by
            // Camera.y to convert map y into screen y.
            image.getRGB(pixel, 0, 1, shot.pathX[shot.pathIndex] + 4, shot.pathY[shot.pathIndex] + 4 - Camera.y, 1, 1);
            assertEquals("the missile's frame is drawn where it flies", 0xC82828, pixel[0] & 0xFFFFFF);
        }
        assertTrue(Host.waitFor(() -> scene.bullets.isEmpty()));
    }

    @Test
    public void firedShotLandsWithACraterAndTheTurnPasses() throws InterruptedException {
        GameScene scene = GameScene.instance;
        assertTrue(Host.waitFor(() -> scene.bullets.isEmpty()));
        int shooter;
        int endX;
        int endY;
        synchronized (scene) {
            shooter = PlayerManager.current;
            WeaponManager.type = 0;
            // Chooses 60 for a shooter on the left half of the map and 120 for one on the right
            // half.
            WeaponManager.angle = PlayerManager.getCurrentPlayer().x < GameMap.width / 2 ? 60 : 120;
            WeaponManager.power = 8;
            WeaponManager.fire();
            Projectile shot = (Projectile) scene.bullets.firstElement();
            endX = shot.pathX[shot.pathX.length - 1];
            endY = shot.pathY[shot.pathY.length - 1];
            // The path's last point lies in solid ground; once the shot is gone, the same point
            // must be empty, showing a crater was cut.
            assertTrue(GameScene.terrain.isSolid(endX, endY));
        }
        assertTrue(Host.waitFor(() -> scene.bullets.isEmpty()));
        assertFalse(GameScene.terrain.isSolid(endX, endY));
        assertNotEquals(shooter, PlayerManager.current);
    }

    @Test
    public void pauseReleasesTheSharedImagesAndResumeLoadsThemAgain() throws InterruptedException {
        Host.midlet.pauseApp();
        assertNull(Projectile.bombImage);
        int tick = GameScreen.tick;
        Thread.sleep(200);
        // After pauseApp, the tick must stay the same for 200 ms.
        assertEquals("the loop stands still", tick, GameScreen.tick);
        Host.midlet.startApp();
        assertNotNull(Projectile.bombImage);
        // startApp reloads the image and the tick must move again.
        assertTrue(Host.waitFor(() -> GameScreen.tick > tick + 3));
    }
}
