/*
 * Runs one match. The constructor loads the map image into the terrain, sizes the map and places
 * two players. Each update moves the shots, then the players, columns, explosions, effects and
 * shake, and finally the camera. Shots end through removeBullet, which passes the turn once none
 * is left, and follow-ups such as splits and catches add new shots through WeaponManager.shoot.
 * Most state is static and shared with the managers, so a new scene replaces the terrain, effects
 * and players for every class; paint draws the world shifted by the camera and the shake, then a
 * status line fixed on the screen.
 */
package selnoVo;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AnimatedColumn;
import unnamed.Explosion;

/**
 * The match: terrain, players, shots in flight, turns and the view.
 */
public final class GameScene {
    public static GameScene instance;
    public static Effects effects;
    public static Terrain terrain;
    public static int viewMode = 0;
    public static boolean followBullet = false;
    public static int tick = 0;
    /** The camera follows the player at 1, the newest shot otherwise. */
    public int cameraState = 1;
    /**
     * Shots in flight. The screen ignores keys while this is not empty, and the newest shot, its
     * last element, is the one the camera follows.
     */
    Vector bullets = new Vector();
    /**
     * Updates since the current shake began; it is reset together with the shake.
     */
    private int shakeTicks = 0;

    public GameScene() {
        instance = this;
        effects = new Effects();
        Image map;
        try {
            map = Image.createImage("/map.png");
        } catch (IOException e) {
            throw new RuntimeException("/map.png: " + e);
        }
        terrain = new Terrain(map);
        // The map's size comes from the same image as the terrain, so the two always agree.
        GameMap.width = map.getWidth();
        GameMap.height = map.getHeight();
        // Both players start at y 0 and fall onto the ground over the first updates. Slot 0 stands
        // a quarter of the way across facing right, and slot 1 stands three quarters across facing
        // left.
        PlayerManager.players = new Player[] {new Player(GameMap.width / 4, 0, 1, 0x2040C0),
                new Player(GameMap.width * 3 / 4, 0, 0, 0x20A020)};
        PlayerManager.current = 0;
    }

    public void update() {
        tick++;
        // shots add and remove shots while they update
        Object[] shots = new Object[this.bullets.size()];
        this.bullets.copyInto(shots);
        for (int i = 0; i < shots.length; i++) {
            ((Projectile) shots[i]).update();
        }
        // Taken after the shots have moved, as GameMap's note requires; it stays false while no
        // object lies on the map.
        GameMap.hasTargets = !GameMap.objects.isEmpty();
        Player[] players = PlayerManager.players;
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].update();
                // A player below the map bottom leaves its slot for good, and the turn check below
                // then moves past it.
                if (players[i].y > GameMap.height) {
                    players[i] = null;
                }
            }
        }
        // Also covers a shooter who falls off the map: the turn goes to the next living slot at
        // once.
        if (PlayerManager.getCurrentPlayer() == null) {
            passTurn(PlayerManager.current);
        }
        Vector columns = WeaponManager.columns;
        // Walks backwards, so a column that removes itself from the list does not make the loop
        // skip the next one.
        for (int i = columns.size() - 1; i >= 0; i--) {
            ((AnimatedColumn) columns.elementAt(i)).update();
        }
        WeaponManager.columnsActive = !columns.isEmpty();
        Explosion.updateAll();
        effects.update();
        // The shake holds for six updates: the seventh update with a nonzero strength clears both
        // the strength and the counter.
        if (ScreenShake.strength > 0 && ++this.shakeTicks > 6) {
            ScreenShake.strength = 0;
            this.shakeTicks = 0;
        }
        int focus;
        // With cameraState 1 and followBullet off, the view stays on the shooter even while shots
        // fly; otherwise it tracks the newest shot's current path point. With no player left, it
        // keeps its present centre.
        if (!this.bullets.isEmpty() && (followBullet || this.cameraState != 1)) {
            Projectile p = (Projectile) this.bullets.lastElement();
            focus = p.pathY[p.pathIndex];
        } else if (PlayerManager.getCurrentPlayer() != null) {
            focus = PlayerManager.getCurrentPlayer().y;
        } else {
            focus = Camera.y + GameScreen.height / 2;
        }
        // Centres the focus and stops at the map bottom. For example, screen 320 and map 480 with
        // focus 400 give min(240, 160) = 160. A focus less than half a screen from the top gives a
        // negative Camera.y.
        Camera.y = Math.min(focus - GameScreen.height / 2, GameMap.height - GameScreen.height);
    }

    public void paint(Graphics g) {
        g.setColor(0x9AD0FF);
        // Sky across the whole screen, drawn before the translation so that it does not move.
        g.fillRect(0, 0, GameMap.width, GameScreen.height);
        // The sign flips on each tick, so the view jitters by twice the strength.
        int shake = tick % 2 == 0 ? ScreenShake.strength : -ScreenShake.strength;
        // From here on everything draws in map coordinates, and the order below sets what covers
        // what, with effects on top.
        g.translate(shake, shake - Camera.y);
        terrain.paint(g);
        for (int i = 0; i < GameMap.objects.size(); i++) {
            ((MapObject) GameMap.objects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < WeaponManager.columns.size(); i++) {
            ((AnimatedColumn) WeaponManager.columns.elementAt(i)).paint(g);
        }
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].paint(g);
            }
        }
        for (int i = 0; i < this.bullets.size(); i++) {
            ((Projectile) this.bullets.elementAt(i)).render(g);
        }
        Explosion.paintAll(g);
        effects.paint(g);
        // Undoes the translation so that the status line stays at the screen's top left.
        g.translate(-shake, Camera.y - shake);
        g.setColor(0x000000);
        g.drawString("P" + (PlayerManager.current + 1) + " type " + WeaponManager.type + " ang " + WeaponManager.angle
                + " pow " + WeaponManager.power + " mode " + WeaponManager.shotMode, 2, 2, Graphics.TOP | Graphics.LEFT);
    }

    /** Takes the shot out; when none is left, the turn passes from player slot to the next. */
    public void removeBullet(Projectile p, boolean exploded, int x, int y, int lastX, int lastY, byte slot) {
        this.bullets.removeElement(p);
        // Only the last shot of a turn hands the turn on, including follow-ups spawned by earlier
        // shots.
        if (this.bullets.isEmpty()) {
            passTurn(slot);
            this.cameraState = 1;
            // Each finished turn costs every column one life.
            for (int i = 0; i < WeaponManager.columns.size(); i++) {
                ((AnimatedColumn) WeaponManager.columns.elementAt(i)).life--;
            }
        }
    }

    private void passTurn(int slot) {
        Player[] players = PlayerManager.players;
        int next = slot;
        // Steps round from the slot after the given one to the first living player. If the walk
        // comes back to the given slot, it stops there even when that slot is empty. For example,
        // with slot 0 null and passing from 1: next is 0, which is null, then 1, which equals
        // slot, so current stays 1.
        do {
            next = (next + 1) % players.length;
        } while (players[next] == null && next != slot);
        PlayerManager.current = next;
    }

    /** Type 16 splits into three type-4 shots, fanned left, up and right. */
    public void splitBullet(int x, int y) {
        // Fires at angles 135, 90 and 45 with five times the unit vector, so each piece moves
        // about 5 pixels per update; at 135 that gives vx -3620 and vy -3620, about 3.5 pixels
        // each way.
        for (int a = 135; a >= 45; a -= 45) {
            WeaponManager.shoot((byte) 4, x, y, MathUtil.cos(a) * 5, -MathUtil.sin(a) * 5, (byte) PlayerManager.current);
        }
    }

    /** Type 17's mid-air catch: a type-18 hammer from (x, y) with that velocity. */
    public void catchBullet(int x, int y, int vx, int vy) {
        WeaponManager.shoot((byte) 18, x, y, vx, vy, (byte) PlayerManager.current);
    }
}
