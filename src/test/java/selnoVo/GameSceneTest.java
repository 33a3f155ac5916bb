/*
 * Checks the match rules against the real map: paths, craters, turn passing, special shot types,
 * shot modes, webs and columns. Each test starts from a fresh scene whose players have settled,
 * and it drives the scene's updates itself while the screen's loop stays stopped.
 */
package selnoVo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AnimatedColumn;

/** A new GameScene for each test, driven tick by tick with the loop stopped. */
public class GameSceneTest {
    private GameScene scene;
    /** The bullet types that were in flight during the last shot. */
    private boolean[] seen;

    @BeforeClass
    public static void start() throws InterruptedException {
        // The host's screen loop is stopped, so only the tests call update.
        Host.start();
        Host.screen.stop();
    }

    @Before
    public void newScene() {
        this.scene = new GameScene();
        // These statics outlive a scene, so they are cleared by hand.
        GameMap.objects.removeAllElements();
        GameMap.hasTargets = false;
        WeaponManager.columns.removeAllElements();
        WeaponManager.shotMode = 1;
        // Sixty updates let both players fall from y 0 and land, at up to 4 pixels per update.
        update(60);
    }

    private void update(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.scene.update();
        }
    }

    /** Player 1 (x 60) fires; returns the updates until no shot is left. */
    private int fire(int type, int angle, int power) {
        PlayerManager.current = 0;
        WeaponManager.type = (byte) type;
        WeaponManager.angle = angle;
        WeaponManager.power = power;
        WeaponManager.fire();
        // Types are noted before each update, so a shot that lives for only one update still
        // counts.
        this.seen = new boolean[31];
        int ticks = 0;
        // The 2000-update cap ends a shot that never finishes instead of letting the test hang.
        while (!this.scene.bullets.isEmpty() && ticks < 2000) {
            for (int i = 0; i < this.scene.bullets.size(); i++) {
                this.seen[((Projectile) this.scene.bullets.elementAt(i)).type] = true;
            }
            this.scene.update();
            ticks++;
        }
        return ticks;
    }

    private int solidPixels() {
        int n = 0;
        for (int y = 0; y < GameMap.height; y++) {
            for (int x = 0; x < GameMap.width; x++) {
                n += GameScene.terrain.isSolid(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void mapTypeTranslatesItemKinds() {
        // Item kinds 0 to 8 and the type each maps to; an unknown kind falls back to 0.
        byte[] types = {0, 1, 2, 9, 10, 11, 19, 21, 17};
        for (byte kind = 0; kind < 9; kind++) {
            assertEquals(types[kind], Projectile.mapType(kind));
        }
        assertEquals(0, Projectile.mapType((byte) 9));
    }

    @Test
    public void pathEndsInTerrainOrPastTheMargins() {
        // A flat shot at one pixel per update: its last point is the first solid one, and the
        // point before it is open.
        WeaponManager.shoot((byte) 0, 60, 150, 1024, 0, (byte) 0);
        Projectile p = (Projectile) this.scene.bullets.lastElement();
        int end = p.pathX.length - 1;
        assertTrue(GameScene.terrain.isSolid(p.pathX[end], p.pathY[end]));
        assertFalse(GameScene.terrain.isSolid(p.pathX[end - 1], p.pathY[end - 1]));
        // from inside the ground a path goes on until it has been in the open
        WeaponManager.shoot((byte) 0, 60, 250, 0, -8 << 10, (byte) 0);
        p = (Projectile) this.scene.bullets.lastElement();
        // Starting inside the ground and rising 8 pixels per update, the shot leaves the ground,
        // falls back, and ends on the surface above where it began.
        assertTrue(p.pathY[p.pathY.length - 1] < 250 && p.pathY[p.pathY.length - 1] >= 199);
        // Fast flat shots far above the map end only at the side margins: just past width+100 here
        // and past width+500 for type 19.
        WeaponManager.shoot((byte) 0, 60, -400, 20 << 10, 0, (byte) 0);
        p = (Projectile) this.scene.bullets.lastElement();
        assertTrue(p.pathX[p.pathX.length - 1] > GameMap.width + 100);
        assertTrue(p.pathX[p.pathX.length - 2] <= GameMap.width + 100);
        WeaponManager.shoot((byte) 19, 60, -400, 20 << 10, 0, (byte) 0);
        p = (Projectile) this.scene.bullets.lastElement();
        assertTrue(p.pathX[p.pathX.length - 1] > GameMap.width + 500);
        // The same flat shot as the first, but type 25 ignores ground and ends below height+100.
        WeaponManager.shoot((byte) 25, 60, 150, 1024, 0, (byte) 0);
        p = (Projectile) this.scene.bullets.lastElement();
        assertTrue("type 25 digs through", p.pathY[p.pathY.length - 1] > GameMap.height + 100);
    }

    @Test
    public void heavyCratersAreLargerAndPlayersFallWhenTheirGroundIsGone() {
        int before = solidPixels();
        // An ordinary crater and a heavy type-4 one, far enough apart not to overlap; the heavy
        // one must clear more than twice as many pixels.
        GameScene.terrain.destroy(30, 260, 0);
        int ordinary = before - solidPixels();
        GameScene.terrain.destroy(200, 260, 4);
        assertTrue(before - solidPixels() - ordinary > ordinary * 2);

        Player target = PlayerManager.players[1];
        int y = target.y;
        // After the shot and twenty more updates, player 2's old footing is gone, the player has
        // fallen and landed again, and the turn has passed to slot 1.
        fire(0, 50, 10);
        update(20);
        assertFalse(GameScene.terrain.isSolid(target.x, y + 1));
        assertTrue(target.y > y && target.landed);
        assertEquals(1, PlayerManager.current);
    }

    @Test
    public void missIsTakenOutWithoutExploding() {
        int before = solidPixels();
        // Almost flat at full power, the shot leaves without a crater or a shake, yet the turn
        // still passes.
        fire(0, 10, 20);
        assertEquals(before, solidPixels());
        assertEquals("no impact shook the view", 0, ScreenShake.strength);
        assertEquals(1, PlayerManager.current);
    }

    @Test
    public void removeBulletPassesTheTurnOnlyWhenTheLastShotIsGone() {
        // Two shots with zero velocity; removing them one by one shows that the turn waits for the
        // last.
        WeaponManager.shoot((byte) 0, 60, 150, 0, 0, (byte) 0);
        WeaponManager.shoot((byte) 0, 60, 150, 0, 0, (byte) 0);
        Projectile a = (Projectile) this.scene.bullets.elementAt(0);
        Projectile b = (Projectile) this.scene.bullets.elementAt(1);
        this.scene.removeBullet(a, true, 0, 0, 0, 0, (byte) 0);
        assertEquals(0, PlayerManager.current);
        this.scene.removeBullet(b, true, 0, 0, 0, 0, (byte) 0);
        assertEquals(1, PlayerManager.current);
        // the turn skips a player who is gone
        PlayerManager.players[0] = null;
        // b is already gone, so the list stays empty and the turn passes from slot 1: slot 0 is
        // null, and the walk comes back to 1 and stops.
        this.scene.removeBullet(b, true, 0, 0, 0, 0, (byte) 1);
        assertEquals(1, PlayerManager.current);
    }

    @Test
    public void specialShotsDoWhatTheirTypeSays() {
        fire(16, 50, 10);
        assertTrue("16 splits into type 4", this.seen[4]);
        fire(28, 50, 10);
        assertTrue("28 rains type-29 rockets", this.seen[29]);
        // The fire helper returns the update count, so type 15 lasts exactly 26 updates.
        assertEquals("15 strikes and fades", 26, fire(15, 50, 10));
        fire(8, 50, 10);
        assertEquals(1, GameMap.objects.size());
        int before = solidPixels();
        // Angle 0 at power 4 starts at 2457/1024 pixels per update to the right; the dug path must
        // clear (100, 240) and remove pixels overall.
        fire(25, 0, 4);
        assertFalse("25 digs below the surface", GameScene.terrain.isSolid(100, 240));
        assertTrue(solidPixels() < before);
        fire(5, 50, 10);
        Player shooter = PlayerManager.players[0];
        assertTrue("5 moves its shooter", shooter.x > 150);
        // aimed at its shooter's feet, the beam ends its path at once and still strikes only
        // at its own updates, then fades
        newScene();
        WeaponManager.type = 15;
        // Angle 270 gives vy 6144, six pixels per update straight down from 12 pixels above the
        // shooter's feet; power is still 10 from the shot before.
        WeaponManager.angle = 270;
        WeaponManager.fire();
        // Fifteen updates let the shake from earlier strikes clear, since a shake ends seven
        // updates after it starts.
        update(15);
        for (int i = 15; i < 25; i++) {
            update(1);
            assertEquals("no strike after the 8th update", 0, ScreenShake.strength);
        }
        // The 26th update removes the beam, as in the full run above.
        update(1);
        assertTrue(this.scene.bullets.isEmpty());
    }

    @Test
    public void shotModeTwoLetsHammerEggAndReturnFollow() {
        int[][] followUps = {{17, 18}, {19, 20}, {26, 27}};
        // Each follow-up type must appear in mode 2 and never in mode 1.
        for (int mode = 1; mode <= 2; mode++) {
            for (int i = 0; i < followUps.length; i++) {
                newScene();
                WeaponManager.shotMode = mode;
                fire(followUps[i][0], 50, 10);
                assertEquals("type " + followUps[i][0] + " mode " + mode, mode == 2, this.seen[followUps[i][1]]);
            }
        }
    }

    @Test
    public void shotTearsAWebAndAStoneDoesNot() {
        GameMap.addObject(new MapObject(90, 150, MapObject.web));
        // A type-0 shot leaves the web at (90, 150) in place; the following type-1 shot tears it,
        // so the next update finds no objects.
        fire(0, 50, 10);
        assertTrue(GameMap.hasTargets);
        fire(1, 50, 10);
        assertFalse(GameMap.hasTargets);
        assertEquals(0, GameMap.objects.size());
    }

    @Test
    public void waterspoutCoversTheScreenAndLeavesAfterItsTurns() {
        // Key 9 goes through the screen's key handler, which needs no shot in flight and a current
        // player.
        Host.screen.keyPressed(Canvas.KEY_NUM9);
        assertEquals(1, WeaponManager.columns.size());
        AnimatedColumn column = (AnimatedColumn) WeaponManager.columns.firstElement();
        Image image = Image.createImage(240, 320);
        // Painted into a 240x320 image, the column's colour shows at its x near both the top and
        // the bottom.
        this.scene.paint(image.getGraphics());
        int[] top = new int[1];
        int[] bottom = new int[1];
        image.getRGB(top, 0, 1, column.originX, 20, 1, 1);
        image.getRGB(bottom, 0, 1, column.originX, 310, 1, 1);
        assertEquals(0x3C8CE6, top[0] & 0xFFFFFF);
        assertEquals(0x3C8CE6, bottom[0] & 0xFFFFFF);
        // Each finished turn takes one life from the column: it is still active before each of the
        // four turns and gone one update after the fourth.
        for (int turn = 0; turn < 4; turn++) {
            update(1);
            assertTrue(WeaponManager.columnsActive);
            fire(0, 10, 20);
        }
        update(1);
        assertFalse(WeaponManager.columnsActive);
        assertEquals(0, WeaponManager.columns.size());
    }
}
