/*
 * Models one shot in flight. The shot steps along a precomputed list of path points, one point per
 * update call, and draws itself at that point. It spawns trail, glow and particle effects, and it
 * ends either by exploding or by being removed from the scene once it leaves the map. All
 * instances share static images, which are loaded once from an item archive when the class
 * initializes and released by clears. The constructor's type switch sets behavior flags that
 * update reads on every tick. explode sends each type to its weapon, terrain and effect routines
 * and usually asks GameScene to drop the shot.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AnimatedColumn;
import unnamed.Explosion;
import unnamed.FrameSprite;
import unnamed.ImageArchive;
import unnamed.SoundPlayer;
import unnamed.Static;

public final class Projectile {
    /**
     * The current point, copied from the path at pathIndex on every update. Type 30 shifts it
     * afterwards.
     */
    private int posX;
    private int posY;
    /**
     * Assigned only in the off-map branch of update; it is passed on with every removeBullet call.
     */
    private int lastX;
    private int lastY;
    /**
     * The two wing points of a swinging shot, recomputed each update and used only as spawn points
     * for effects.
     */
    private int wingX1;
    private int wingX2;
    private int wingY1;
    private int wingY2;
    /**
     * The size of the shot's hit box in the end-of-path player test. It comes from the sprite
     * frame, otherwise from the static image, otherwise it is 2x2.
     */
    private int width;
    private int height;
    /**
     * Counts the updates of the hidden type 15 shot, starting from its first one. Render reads it
     * to narrow the beam, and at 26 the shot removes itself.
     */
    private int fadeTimer;
    /**
     * The sprite transform used when drawing; only flipping types change it.
     */
    private int drawMode = Sprite.TRANS_NONE;
    /**
     * Set for type 26 at the end of its path when shotMode is not 1, so that explode starts the
     * return.
     */
    private boolean returning = false;
    /**
     * Set for type 17 only at its trigger tick, so explode calls catchBullet only for that
     * explosion.
     */
    private boolean catching = false;
    /**
     * The type 28 countdown flag. Once it is set, update counts timer up to 20 and then explodes.
     */
    private boolean exploding = false;
    /**
     * The shooter's player slot. It is handed to removeBullet, and type 5 uses it to teleport that
     * player.
     */
    private byte slot;
    private boolean spinning = false;
    private boolean flipping = false;
    private Image image = null;
    private FrameSprite sprite = null;
    private int frameIndex = 0;
    private int emitCounter = 0;
    private boolean emitSmoke = false;
    private boolean emitSpark = false;
    /**
     * frameReverse makes update call advanceFrame(false) and frameForward makes it call
     * advanceFrame(true). checkFacing sets exactly one of the two.
     */
    private boolean frameReverse = false;
    private boolean swinging = false;
    private boolean frameForward = false;
    /**
     * Becomes true the first time GameMap.checkTarget reports a hit, and it stops any further
     * target checks for this shot.
     */
    private boolean hitSomething;
    /**
     * When it is set, the type 15 shot explodes on the next update and the flag is cleared. It
     * starts true and is set again at fadeTimer 5 and 8, which gives three explosions in total.
     */
    private boolean pendingDetonate = false;
    /**
     * Only type 15 starts invisible; render then draws a vertical beam instead of a sprite.
     */
    private boolean visible = true;
    private boolean drawGlow = false;
    /**
     * The images are shared by all instances and filled in by cinitclone; the constructor picks
     * one of them by type.
     */
    private static Image missileImage;
    private static Image stoneImage;
    private static Image electricImage;
    static Image bombImage;
    private static Image specialBulletImage;
    private static Image sawBulletImage;
    private static Image grenadeImage;
    private static Image rocketImage;
    private static Image webImage;
    private static Image bananaImage;
    private static Image secondRocketImage;
    private static Image roosterBulletImage;
    private static Image goldEggImage;
    private static Image boomerangImage;
    private static Image ratBulletImage;
    private static Image meteorImage;
    private static Image hammerImage;
    private static Image missile13Image;
    private static Image pitImage;
    private static Image earthBladeImage;
    private static Image starBulletImage;
    static Image gunIconImage;
    private static ImageArchive itemLoader;
    /**
     * The behavior code. The constructor gives codes 0 to 30 their setup, and mapType turns a kind
     * index into one of these codes.
     */
    byte type;
    /**
     * Set to null by both cinitclone and clears.
     */
    public static byte[] rawData;
    /**
     * Parallel point arrays. pathIndex reaches at most pathX.length - 1, so pathX must be
     * non-empty and pathY must be at least as long as pathX.
     */
    public short[] pathX;
    public short[] pathY;
    public int pathIndex = 0;
    /**
     * The top-left corner of a 24x24 box placed 12 px left of and 24 px above the player's x and
     * y.
     */
    private int hitX;
    private int hitY;
    /**
     * Swing state. swingAngle is the signed offset of the wings, swingSpeed is its step per
     * update, and swingTick flips swingForward every third update.
     */
    private boolean swingForward = false;
    private int swingAngle = 0;
    private int swingTick = 0;
    private int swingSpeed = 4;
    /**
     * A tick counter shared by types 17, 19, 25, 28 and 30. Each of these types reads it in its
     * own way.
     */
    private int timer = 0;

    static {
        // The class registers itself and then loads its images, so the images are present before
        // any constructor runs.
        Static.regClass(11);
        cinitclone();
    }
    
    public static void cinitclone() {
        // Each image is fetched by name from the one archive. The loader is then nulled so the
        // archive is not kept alive. This method is public so it can reload the images after
        // clears.
        itemLoader = new ImageArchive("/item/item");
        missileImage = itemLoader.getImage("missile.png");
        stoneImage = itemLoader.getImage("stone.png");
        electricImage = itemLoader.getImage("electric.png");
        bombImage = itemLoader.getImage("bomb.png");
        specialBulletImage = itemLoader.getImage("specialbullet.png");
        sawBulletImage = itemLoader.getImage("rangcuaBull.png");
        grenadeImage = itemLoader.getImage("grenade.png");
        webImage = itemLoader.getImage("web.png");
        bananaImage = itemLoader.getImage("chuoi.png");
        roosterBulletImage = itemLoader.getImage("gaBull.png");
        rocketImage = itemLoader.getImage("rocket.png");
        secondRocketImage = itemLoader.getImage("rocket2.png");
        goldEggImage = itemLoader.getImage("trungvang.png");
        boomerangImage = itemLoader.getImage("boomerang.png");
        ratBulletImage = itemLoader.getImage("chuotBull.png");
        meteorImage = itemLoader.getImage("thienthach.png");
        hammerImage = itemLoader.getImage("hammer.png");
        missile13Image = itemLoader.getImage("13Missile.png");
        pitImage = itemLoader.getImage("khoang.png");
        earthBladeImage = itemLoader.getImage("daodat.png");
        starBulletImage = itemLoader.getImage("saobang.png");
        gunIconImage = itemLoader.getImage("gunIcon.png");
        itemLoader = null;
        rawData = null;
    }

    /**
     * pathX must be assigned before the switch, because checkFacing reads its last point. Types 6
     * and 12 share one setup and type 11 copies it, while types 13, 14 and 15 get no graphic at
     * all.
     */
    public Projectile(final byte type, final short[] pathX, final short[] pathY, final byte slot) {
        this.pathX = pathX;
        this.pathY = pathY;
        this.type = type;
        this.slot = slot;
        switch (type) {
            case 0: {
                this.image = Projectile.stoneImage;
                this.emitSmoke = true;
                break;
            }
            case 1: {
                this.sprite = new FrameSprite(Projectile.missileImage, 12, 12);
                this.spinning = true;
                this.emitSmoke = true;
                break;
            }
            case 2: {
                this.sprite = new FrameSprite(Projectile.electricImage, 16, 16);
                this.frameReverse = true;
                break;
            }
            case 3: {
                this.sprite = new FrameSprite(Projectile.bombImage, 24, 24);
                this.frameReverse = true;
                this.emitSpark = true;
                break;
            }
            case 4: {
                this.sprite = new FrameSprite(Projectile.specialBulletImage, 32, 32);
                this.emitSmoke = true;
                this.frameReverse = true;
                break;
            }
            case 16: {
                this.sprite = new FrameSprite(Projectile.specialBulletImage, 32, 32);
                this.emitSmoke = true;
                this.frameReverse = true;
                break;
            }
            case 5: {
                this.sprite = new FrameSprite(Projectile.specialBulletImage, 32, 32);
                this.emitSmoke = true;
                break;
            }
            case 6:
            case 12: {
                this.sprite = new FrameSprite(Projectile.sawBulletImage, 12, 12);
                this.checkFacing();
                this.emitSpark = true;
                break;
            }
            case 7: {
                this.sprite = new FrameSprite(Projectile.grenadeImage, 16, 16);
                this.checkFacing();
                this.emitSmoke = true;
                break;
            }
            case 8: {
                this.sprite = new FrameSprite(Projectile.webImage, 12, 12);
                this.checkFacing();
                this.emitSmoke = true;
                break;
            }
            case 9: {
                this.sprite = new FrameSprite(Projectile.bananaImage, 14, 14);
                this.checkFacing();
                break;
            }
            case 10: {
                this.sprite = new FrameSprite(Projectile.rocketImage, 12, 12);
                this.spinning = true;
                this.emitSpark = true;
                break;
            }
            case 11: {
                this.sprite = new FrameSprite(Projectile.sawBulletImage, 12, 12);
                this.checkFacing();
                this.emitSpark = true;
                break;
            }
            case 13: {
                this.drawGlow = true;
                break;
            }
            case 14: {
                this.swinging = true;
                break;
            }
            case 15: {
                this.pendingDetonate = true;
                this.visible = false;
                break;
            }
            case 17: {
                this.sprite = new FrameSprite(Projectile.hammerImage, 20, 20);
                this.frameReverse = true;
                this.flipping = true;
                break;
            }
            case 18: {
                this.sprite = new FrameSprite(Projectile.hammerImage, 20, 20);
                this.frameReverse = true;
                this.flipping = true;
                break;
            }
            case 19: {
                this.sprite = new FrameSprite(Projectile.roosterBulletImage, 20, 20);
                this.spinning = true;
                break;
            }
            case 20: {
                this.sprite = new FrameSprite(Projectile.goldEggImage, 12, 11);
                this.frameReverse = true;
                break;
            }
            case 21: {
                this.sprite = new FrameSprite(Projectile.boomerangImage, 16, 16);
                this.frameReverse = true;
                break;
            }
            case 22: {
                this.sprite = new FrameSprite(Projectile.ratBulletImage, 25, 13);
                this.frameReverse = true;
                this.flipping = true;
                break;
            }
            case 23: {
                this.sprite = new FrameSprite(Projectile.starBulletImage, 15, 15);
                this.frameReverse = true;
                this.spinning = true;
                break;
            }
            case 24: {
                this.sprite = new FrameSprite(Projectile.meteorImage, 27, 28);
                this.frameReverse = true;
                break;
            }
            case 25: {
                this.sprite = new FrameSprite(Projectile.earthBladeImage, 16, 16);
                this.frameReverse = true;
                break;
            }
            case 26: {
                this.sprite = new FrameSprite(Projectile.secondRocketImage, 15, 15);
                this.spinning = true;
                break;
            }
            case 27: {
                this.sprite = new FrameSprite(Projectile.secondRocketImage, 15, 15);
                this.spinning = true;
                break;
            }
            case 28: {
                this.sprite = new FrameSprite(Projectile.missile13Image, 23, 23);
                this.frameReverse = false;
                break;
            }
            case 29: {
                this.sprite = new FrameSprite(Projectile.secondRocketImage, 15, 15);
                this.spinning = true;
                break;
            }
            case 30: {
                this.sprite = new FrameSprite(Projectile.pitImage, 32, 32);
                this.frameReverse = true;
                break;
            }
        }
        // The hit box takes the size of a single frame, not of the whole strip. For example, type
        // 3 uses 24x24 frames, so width and height are both 24.
        if (this.sprite != null) {
            this.width = this.sprite.frameWidth;
            this.height = this.sprite.frameHeight;
        } else if (this.image != null) {
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
        } else {
            this.width = 2;
            this.height = 2;
        }
    }

    public static byte mapType(final byte kind) {
        // Kinds 0 to 2 keep their value, and kinds 3 to 8 map to other codes; for example, kind 3
        // gives type 9 and kind 8 gives type 17. Any other kind, negatives included, falls back to
        // type 0.
        switch (kind) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 9;
            }
            case 4: {
                return 10;
            }
            case 5: {
                return 11;
            }
            case 6: {
                return 19;
            }
            case 7: {
                return 21;
            }
            case 8: {
                return 17;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Faces the sprite by comparing the path's end with the current player's x, as posX is not
     * set yet. Reversed frames are used when the shot flies to the player's right.
     */
    private void checkFacing() {
        // The current player is looked up here, so PlayerManager must already have one when these
        // types are built.
        if (this.pathX[this.pathX.length - 1] > PlayerManager.getCurrentPlayer().x) {
            this.frameReverse = true;
        } else {
            this.frameForward = true;
        }
    }

    public final void update() {
        // Each update follows a fixed order: advance the index, handle the path end, handle the
        // trigger ticks, move, run the per-type behavior, then animation and trails, the target
        // check and the off-map removal.
        ++this.pathIndex;
        // Once past the last path point the index stays clamped there. Every later update then
        // re-runs this end-of-path block, so types 15 and 28, which outlive their path, neither
        // explode nor hit here.
        if (this.pathIndex > this.pathX.length - 1) {
            this.pathIndex = this.pathX.length - 1;
            if (this.type != 28 && this.type != 15) {
                // For type 26, returning must be set before explode runs, because explode reads it
                // to decide whether to call startReturn.
                if (this.type == 26) {
                    if (WeaponManager.shotMode == 1) {
                        GameScene.instance.cameraState = 1;
                    }
                    else {
                    	this.returning = true;
                    	GameScene.instance.cameraState = 4;
					}
                }
                // Update does not return after this explode, so the rest of the tick still runs
                // for this shot.
                this.explode();
            }
            if (this.type == 28) {
                // Because the clamped block runs again on every later tick, exploding stays true
                // and frameReverse is forced on type 28 from here on.
                this.exploding = true;
                this.frameReverse = true;
            }
            // Types 5, 6, 22 and 30 skip the end-of-path player hit test, and so do types 15 and
            // 28, whose hit would return before they count down.
            if (this.type != 6 && this.type != 5 && this.type != 22 && this.type != 30 && this.type != 28 && this.type != 15) {
                // posX and posY still hold the previous tick's point here, since they are
                // reassigned further down. Example: a player at (100, 200) gives a box at (88,
                // 176); a 12x12 shot at (95, 180) covers (89, 174) to (101, 186), which overlaps
                // it.
                for (int i = 0; i < PlayerManager.players.length; ++i) {
                    if (PlayerManager.players[i] != null) {
                        this.hitX = PlayerManager.players[i].x - 12;
                        this.hitY = PlayerManager.players[i].y - 24;
                        if (MathUtil.intersects(this.posX - this.width / 2, this.posY - this.height / 2, this.width, this.height, this.hitX, this.hitY, 24, 24)) {
                            // The hit direction is mirrored unless the player's direction is 0.
                            // Returning right away skips movement, effects and the off-map check
                            // for this tick.
                            PlayerManager.players[i].hit((byte)((PlayerManager.players[i].direction == 0) ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR));
                            return;
                        }
                    }
                }
            }
        }
        if (isSpecialType(this.type)) {
            // The comparison uses ==, so each trigger fires at most once while timer keeps rising
            // past triggerTick. The triggers only fire when shotMode is above 1.
            ++this.timer;
            if (WeaponManager.shotMode > 1) {
                if (this.timer == WeaponManager.triggerTick && this.type == 17) {
                    // catching must be true before explode, so that explode calls catchBullet for
                    // this trigger.
                    this.catching = true;
                    GameScene.instance.cameraState += 3;
                    this.explode();
                }
                if (this.timer == WeaponManager.triggerTick && this.type == 19) {
                    GameScene.instance.cameraState = 2;
                    // The drop uses the previous tick's point, because the position is updated
                    // only after this.
                    WeaponManager.roosterDrop(this.posX, this.posY);
                }
            }
        }
        // The previous point is kept so that the spinning frame can follow the direction of
        // movement.
        final int prevX = this.posX;
        final int prevY = this.posY;
        this.posX = this.pathX[this.pathIndex];
        this.posY = this.pathY[this.pathIndex];
        if (this.swinging) {
            // The angle starts by moving down: with speed 4 it goes -4, -8, -12, then flips to -8,
            // -4, 0, then flips again. The speed is changed only after each step, so a low power
            // takes effect on the next tick.
            if (this.swingForward) {
                this.swingAngle += this.swingSpeed;
            }
            else {
                this.swingAngle -= this.swingSpeed;
            }
            // Power from 7 to 10 slows the swing to 3 per tick, and power 6 or less freezes the
            // wings on the shot's own point.
            if (WeaponManager.power <= 10 && WeaponManager.power > 6) {
                this.swingSpeed = 3;
            }
            else if (WeaponManager.power <= 6) {
                this.swingSpeed = 0;
                this.swingAngle = 0;
            }
            // two wing points mirrored around the projectile along the shot angle
            this.wingX1 = this.posX + (MathUtil.cos(MathUtil.normalizeAngle(WeaponManager.angle)) * this.swingAngle >> 10);
            this.wingY1 = this.posY - (MathUtil.sin(MathUtil.normalizeAngle(WeaponManager.angle)) * this.swingAngle >> 10);
            this.wingX2 = this.posX - (MathUtil.cos(MathUtil.normalizeAngle(WeaponManager.angle)) * this.swingAngle >> 10);
            this.wingY2 = this.posY + (MathUtil.sin(MathUtil.normalizeAngle(WeaponManager.angle)) * this.swingAngle >> 10);
            GameScene.effects.addEffect(this.wingX1, this.wingY1, (byte)7);
            GameScene.effects.addEffect(this.wingX2, this.wingY2, (byte)7);
            ++this.swingTick;
            if (this.swingTick == 3) {
                this.swingTick = 0;
                this.swingForward = !this.swingForward;
            }
        }
        // Type 25 digs. Every update in solid ground destroys terrain and throws a particle. It
        // explodes once it goes past either side of the map, below its height, or above y = 100.
        if (this.type == 25) {
            ++this.timer;
            if (GameScene.terrain.isSolid(this.posX, this.posY)) {
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(4), MathUtil.randomRange(-8, -5), (byte) 2);
                GameScene.terrain.destroy(this.posX, this.posY, this.type);
            }
            if (this.posX < 0 || this.posX > GameMap.width || this.posY > GameMap.height || this.posY < 100) {
                this.explode();
            }
        }
        if (this.type == 28) {
            // Twenty updates after the path end, type 28 explodes once, and explode starts the
            // missile rain.
            if (this.exploding) {
                ++this.timer;
                if (this.timer == 20) {
                    this.timer = 0;
                    this.explode();
                }
            }
        }
        if (this.type == 30) {
            // posY is reloaded from the path on every update, so the offset stays at 2 px below
            // the path point rather than adding up. Terrain is destroyed 5 px above that point.
            this.posY += 2;
            if (GameScene.terrain.isSolid(this.posX, this.posY)) {
                GameScene.terrain.destroy(this.posX, this.posY - 5, this.type);
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(5), MathUtil.randomInt(5), (byte) 2);
                GameScene.effects.addParticle(this.posX, this.posY, -MathUtil.randomInt(5), MathUtil.randomInt(5), (byte) 2);
            }
            ++this.timer;
            if (this.timer == 0) {
                this.explode();
            }
        }
        // A glow effect is spawned on every update, with no throttle.
        if (this.drawGlow) {
            GameScene.effects.addEffect(this.posX, this.posY, (byte) 1);
        }
        // Example: an angle of 90 gives (90 << 1) / 45 = 4, and an angle of 10 gives 20 / 45 = 0.
        if (this.spinning) {
            // pick the rotated frame matching the direction of movement
            this.frameIndex = (MathUtil.angle(this.posX - prevX, this.posY - prevY) << 1) / 45;
        }
        if (this.flipping) {
            // The shot is drawn unmirrored while it is right of the current player, and mirrored
            // when it is at or left of the player's x.
            if (this.posX > PlayerManager.getCurrentPlayer().x) {
                this.drawMode = Sprite.TRANS_NONE;
            }
            else {
                this.drawMode = Sprite.TRANS_MIRROR;
            }
        }
        // Spinning types set neither flag, so the frame chosen from the angle above is kept as it
        // is.
        if (this.frameReverse) {
            this.advanceFrame(false);
        }
        else if (this.frameForward) {
            this.advanceFrame(true);
        }
        // Only one effect kind is used per type, since no type sets both emitSmoke and emitSpark.
        if (this.emitSmoke) {
            this.emitEffect((byte)0);
        }
        if (this.emitSpark) {
            this.emitEffect((byte)1);
        }
        // followBullet is set again on every update and is cleared only when the shot leaves the
        // map.
        if (this.type == 4 && GameScene.viewMode == 0) {
            GameScene.followBullet = true;
        }
        if (this.type == 23) {
            GameScene.effects.addEffect(this.posX - MathUtil.randomInt(5), this.posY - MathUtil.randomInt(5), (byte)11);
            GameScene.effects.addEffect(this.posX + MathUtil.randomInt(5), this.posY + MathUtil.randomInt(5), (byte)11);
            GameScene.effects.addEffect(this.posX + MathUtil.randomInt(5), this.posY - MathUtil.randomInt(5), (byte)11);
        }
        if (this.type == 15) {
            // The type 15 timeline: an explosion at fadeTimer 1 from the initial flag, then at 5
            // and 8, and removal at 26. render narrows the beam over the same ticks.
            if (!this.visible) {
                ++this.fadeTimer;
                if (this.fadeTimer == 26) {
                    GameScene.instance.removeBullet(this, true, this.posX, this.posY, this.lastX, this.lastY, this.slot);
                    return;
                }
                if (this.fadeTimer == 5 || this.fadeTimer == 8) {
                    this.pendingDetonate = true;
                }
            }
            if (this.pendingDetonate) {
                this.pendingDetonate = false;
                this.explode();
            }
        }
        if (GameMap.hasTargets && !this.hitSomething) {
            byte targetKind = 0;
            // The stone shot, type 0, checks targets of kind 1, and every other type checks kind
            // 0.
            if (this.type == 0) {
                targetKind = 1;
            }
            if (GameMap.checkTarget(this.posX, this.posY, targetKind)) {
                this.hitSomething = true;
            }
        }
        // There is no upper bound, so shots can rise any height. Example: on an 800-wide map a
        // type 0 shot is removed below x = -100 or past x = 900, and type 19 only below -500 or
        // past 1300.
        final int margin = (this.type == 19) ? 500 : 100;
        if (this.posX < -margin || this.posX > GameMap.width + margin || this.posY > GameMap.height + 100) {
            if (GameScene.followBullet) {
                GameScene.followBullet = false;
            }
            this.lastX = this.posX;
            this.lastY = this.posY;
            // These resets restore the camera state that the path end or trigger tick had changed,
            // for shots that leave without exploding.
            if (this.type == 26) {
                this.returning = false;
                GameScene.instance.cameraState = 1;
            }
            if (this.type == 17) {
                this.catching = false;
                GameScene.instance.cameraState = 1;
            }
            // The false flag marks that the shot left the map, while explode passes true.
            GameScene.instance.removeBullet(this, false, this.posX, this.posY, this.lastX, this.lastY, this.slot);
        }
    }
    
    private void explode() {
        // The first matching branch wins. Types with a dedicated branch skip the generic terrain,
        // particle and sound work, but all types still get the shake and player refresh below.
        if (this.type == 4) {
            WeaponManager.specialBulletBurst(this.posX, this.posY);
        }
        else if (this.type == 14) {
            WeaponManager.swingBurst(this.posX, this.posY);
        }
        else if (this.type == 13) {
            WeaponManager.glowBurst(this.posX, this.posY);
        }
        else if (this.type == 23) {
            WeaponManager.starBurst(this.posX, this.posY);
        }
        else if (this.type == 16) {
            new Explosion(this.posX, this.posY, (byte)0);
            GameScene.instance.splitBullet(this.posX, this.posY);
        }
        else if (this.type == 17) {
            // Type 17 always explodes and cuts terrain. The catch happens only when the trigger
            // tick set catching.
            if (this.catching) {
                GameScene.instance.catchBullet(this.posX, this.posY, 0, 0);
            }
            new Explosion(this.posX, this.posY, (byte)0);
            GameScene.terrain.destroy(this.posX, this.posY, this.type);
        }
        else if (this.type == 26) {
        	System.out.println("VY= " + 0);
            if (this.returning) {
                WeaponManager.startReturn(0, 0, 0, 0);
            }
            new Explosion(this.posX, this.posY, (byte)0);
            GameScene.terrain.destroy(this.posX, this.posY, this.type);
        }
        else if (this.type == 28) {
            WeaponManager.missileRain(this.posX, this.posY);
            new Explosion(this.posX, this.posY, (byte)0);
        }
        else if (this.type == 30) {
            new Explosion(this.posX, this.posY, (byte)1);
        }
        else if (this.type == 5) {
            // Teleports the shooter to the impact point, so players[slot] must be non-null.
            PlayerManager.teleport(this.slot, (short)this.posX, (short)this.posY);
            PlayerManager.players[this.slot].landed = true;
            PlayerManager.players[this.slot].flying = false;
            new Explosion(this.posX, this.posY, (byte)1);
        }
        else if (this.type != 8) {
            GameScene.terrain.destroy(this.posX, this.posY, this.type);
            int n = 3;
            // nextInt(n) < 1 has a chance of 1 in n, so types 0, 7 and 3 pick effect 3 half the
            // time and the others pick it a third of the time. Type 19 always uses effect 8. Two
            // passes spawn four particles.
            if (this.type == 0 || this.type == 7 || this.type == 3) {
                n = 2;
            }
            for (int i = 0; i < 2; ++i) {
                int effect = MathUtil.random.nextInt(n) < 1 ? 3 : 2;
                if (this.type == 19) {
                    effect = 8;
                }
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(4), MathUtil.randomRange(-8, -5), (byte)effect);
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(3), MathUtil.randomRange(-8, -4), (byte)effect);
            }
            if (this.type == 3) {
                // Three blasts: the outer two sit 30 px to each side and 5 px lower.
                new Explosion(this.posX - 30, this.posY + 5, (byte)0);
                new Explosion(this.posX, this.posY, (byte)0);
                new Explosion(this.posX + 30, this.posY + 5, (byte)0);
                GameScene.effects.addEffect(this.posX - 30, this.posY + 5, (byte)4);
                GameScene.effects.addEffect(this.posX, this.posY, (byte)4);
                GameScene.effects.addEffect(this.posX + 30, this.posY + 5, (byte)4);
            }
            else if (this.type == 15) {
                // The blast is placed 20 px below the point, near the bottom of the beam, which
                // ends at posY + 20.
                new Explosion(this.posX, this.posY + 20, (byte)0);
                GameScene.effects.addEffect(this.posX, this.posY, (byte)4);
            }
            else if (this.type == 13) {}
            else if (this.type == 19) {
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(4), MathUtil.randomRange(-8, -5), (byte)10);
            }
            else if (this.type == 22) {
                new Explosion(this.posX - 30, this.posY + 5, (byte)0);
                new Explosion(this.posX, this.posY, (byte)0);
                new Explosion(this.posX + 30, this.posY + 5, (byte)0);
                GameScene.effects.addParticle(this.posX, this.posY, MathUtil.randomInt(4), MathUtil.randomRange(-8, -5), (byte)9);
            }
            else {
                new Explosion(this.posX, this.posY, (byte)0);
                GameScene.effects.addEffect(this.posX, this.posY, (byte)4);
            }
            if (WeaponManager.columnsActive) {
                System.out.println("voi rong ");
                final Vector vector = WeaponManager.columns;
                for (int j = 0; j < vector.size(); ++j) {
                    final AnimatedColumn animatedColumn = (AnimatedColumn)vector.elementAt(j);
                    if (this.posX < animatedColumn.originX + 10) {
                    }
                }
            }
            // The sound and vibration play only in this generic branch.
            SoundPlayer.play(0);
            TerrainMidlet.vibrate(100);
        }
        else {
            // A web object is placed with its corner 21 px left of and 20 px above the impact.
            GameMap.addObject(new MapObject(this.posX - 21, this.posY - 20, MapObject.web));
            new Explosion(this.posX, this.posY, (byte)1);
        }
        // Types 3 and 15 shake harder than all others.
        boolean heavyShake = this.type == 3 || this.type == 15;
        if (heavyShake) {
            ScreenShake.strength = 2;
        }
        else {
            ScreenShake.strength = 1;
        }
        // Type 15 explodes several times, so it stays alive and removes itself at fadeTimer 26.
        if (this.type != 15) {
            GameScene.instance.removeBullet(this, true, this.posX, this.posY, this.lastX, this.lastY, this.slot);
        }
        // The player list is refreshed at most once per explosion, and the flag is cleared so that
        // later explosions skip it.
        if (TurnState.playersChanged) {
            PlayerManager.refresh();
            TurnState.playersChanged = false;
        }
    }
    
    public static boolean isHeavyType(final int n) {
        // True for exactly five types, and each of them has its own branch in explode.
        return n == 4 || n == 14 || n == 16 || n == 23 || n == 28;
    }
    
    public static boolean isSpecialType(final int n) {
        // The two types whose timer update compares with WeaponManager.triggerTick.
        return n == 17 || n == 19;
    }
    
    /**
     * With false the index moves up and wraps from frameCount to 0. With true it moves down and
     * wraps from 0 to the last frame.
     */
    private void advanceFrame(final boolean backward) {
        // Only types with a sprite set a frame flag, so sprite is non-null here. On the up path,
        // types 3, 4 and 20 ignore the stored index and alternate every two ticks: ticks 0 and 1
        // give 0, ticks 2 and 3 give 1.
        if (!backward) {
            if (this.type == 3) {
                this.frameIndex = GameScene.tick / 2 % 2;
            }
            else if (this.type == 4) {
                this.frameIndex = GameScene.tick / 2 % 2;
            }
            else if (this.type == 20) {
                this.frameIndex = GameScene.tick / 2 % 2;
            }
            else {
                ++this.frameIndex;
            }
            if (this.frameIndex == this.sprite.frameCount) {
                this.frameIndex = 0;
            }
        }
        else if (this.frameIndex <= 0) {
            this.frameIndex = this.sprite.frameCount - 1;
        }
        else if (this.type == 4) {
            this.frameIndex = GameScene.tick / 2 % 2;
        }
        else {
            --this.frameIndex;
        }
    }
    
    private void emitEffect(final byte effect) {
        // One effect is spawned on every fourth call: the counter goes 1, 2, 3, reaches 4, spawns
        // and resets to 0.
        ++this.emitCounter;
        if (this.emitCounter > 3) {
            GameScene.effects.addEffect(this.posX, this.posY, effect);
            this.emitCounter = 0;
        }
    }
    
    public final void render(final Graphics graphics) {
        // The sprite or image is drawn centered on the current point. Types 13 and 14 have neither
        // and are not hidden, so nothing is drawn for them; their visuals come from the effects
        // spawned in update.
        if (this.sprite != null) {
            this.sprite.draw(this.frameIndex, this.posX, this.posY, this.drawMode, Graphics.HCENTER | Graphics.VCENTER, graphics);
        }
        else if (this.image != null) {
            graphics.drawImage(this.image, this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (!this.visible) {
            final Graphics graphics2 = graphics;
            final Projectile projectile = this;
            // Each rectangle is centered on posX and runs from y = -100 down to posY + 20. For
            // example, posY = 150 gives a height of 270.
            final int n = projectile.posX - 10;
            // The beam narrows in steps: four layers below 15, three at 15 and 16, two from 17 to
            // 19, one from 20 to 22, and nothing from 23 on.
            if (projectile.fadeTimer < 15) {
                graphics2.setColor(16771821);
                graphics2.fillRect(n, -100, 20, projectile.posY + 20 - -100);
                graphics2.setColor(16756407);
                graphics2.fillRect(n + 2, -100, 16, projectile.posY + 20 - -100);
                graphics2.setColor(16737907);
                graphics2.fillRect(n + 5, -100, 10, projectile.posY + 20 - -100);
                graphics2.setColor(15745615);
                graphics2.fillRect(n + 8, -100, 4, projectile.posY + 20 - -100);
            }
            if (projectile.fadeTimer >= 15 && projectile.fadeTimer < 17) {
                graphics2.setColor(16771821);
                graphics2.fillRect(n + 3, -100, 14, projectile.posY + 20 - -100);
                graphics2.setColor(16737907);
                graphics2.fillRect(n + 5, -100, 10, projectile.posY + 20 - -100);
                graphics2.setColor(15745615);
                graphics2.fillRect(n + 8, -100, 4, projectile.posY + 20 - -100);
            }
            if (projectile.fadeTimer >= 17 && projectile.fadeTimer < 20) {
                graphics2.setColor(16771821);
                graphics2.fillRect(n + 6, -100, 8, projectile.posY + 20 - -100);
                graphics2.setColor(15745615);
                graphics2.fillRect(n + 8, -100, 4, projectile.posY + 20 - -100);
            }
            if (projectile.fadeTimer >= 20 && projectile.fadeTimer < 23) {
                graphics2.setColor(16771821);
                graphics2.fillRect(n + 8, -100, 4, projectile.posY + 20 - -100);
            }
        }
    }
    
    public static void clears() {
        // The constructor reads these fields, so cinitclone must run again before new shots are
        // built.
        Projectile.missileImage = null;
        Projectile.stoneImage = null;
        Projectile.electricImage = null;
        Projectile.bombImage = null;
        Projectile.specialBulletImage = null;
        Projectile.sawBulletImage = null;
        Projectile.grenadeImage = null;
        Projectile.rocketImage = null;
        Projectile.webImage = null;
        Projectile.bananaImage = null;
        Projectile.secondRocketImage = null;
        Projectile.roosterBulletImage = null;
        Projectile.goldEggImage = null;
        Projectile.boomerangImage = null;
        Projectile.ratBulletImage = null;
        Projectile.meteorImage = null;
        Projectile.hammerImage = null;
        Projectile.missile13Image = null;
        Projectile.pitImage = null;
        Projectile.earthBladeImage = null;
        Projectile.starBulletImage = null;
        Projectile.gunIconImage = null;
        Projectile.itemLoader = null;
        Projectile.rawData = null;
    }
    
}
