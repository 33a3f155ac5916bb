/*
 * Draws a vertical column of animated sprite segments stacked upward from the bottom of the camera
 * view at a fixed x position. Each segment cycles through frames 0 to 2, offset by its index,
 * advancing on even ticks. The column removes itself from WeaponManager.columns once life falls
 * below zero.
 */
package unnamed;

import selnoVo.Camera;
import selnoVo.GameScreen;
import selnoVo.WeaponManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedColumn  {
    public int originX;
    public int life;
    private FrameSprite sprite = null;
    /**
     * Set by cinitclone and nulled by clears, so cinitclone must run again before a new column is
     * built.
     */
    private static Image sharedImage;
    private int segmentCount;
    private int[] frames;
    private int segmentHeight = 20;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        sharedImage = ImageBank.columnImage;
    }


    public AnimatedColumn(int x, int y, int z) {
        this.originX = x - 10;
        this.life = 3;
        // enough segments to cover the full screen height
        this.segmentCount = GameScreen.height / this.segmentHeight + 2;
        this.frames = new int[this.segmentCount];
        this.sprite = new FrameSprite(sharedImage, 40, 32);
        int i = 0;
        while (i < this.segmentCount) {
            // Starting frames run 0, 1, 2, 0, so neighbouring segments show different frames.
            this.frames[i] = i % 3;
            i++;
        }
    }

    public final void paint(Graphics g) {
        if (this.sprite != null) {
            for (int i = 0; i < this.segmentCount; i++) {
                // Segment 0 is centred on the view's bottom edge and each later one sits 20 pixels
                // higher.
                this.sprite.draw(this.frames[i], this.originX, (Camera.y + GameScreen.height) - (i * this.segmentHeight), Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER, g);
            }
        }
    }

    public final void update() {
        // A life of 0 keeps the column, and the frames still advance on the call that removes it.
        if (this.life < 0) {
            WeaponManager.columns.removeElement(this);
        }
        // advance each segment's frame (0..2) every other tick
        if (GameScreen.tick % 2 == 0) {
            for (int i = 0; i < this.segmentCount; i++) {
                this.frames[i]++;
                if (this.frames[i] > 2) {
                    this.frames[i] = 0;
                }
            }
        }
    }

    public static void clears() { sharedImage = null; }
}
