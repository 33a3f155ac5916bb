/*
 * Cuts one image into equal frames by index and draws a frame with a transform and an anchor
 * through drawRegion.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal frames, read left to right, then top to bottom.
 */
public final class FrameSprite {
    public int frameWidth;
    public int frameHeight;
    public int frameCount;
    private Image image;
    private int columns;

    public FrameSprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Counts whole frames only, so a leftover strip at the right or bottom of the sheet is
        // never used.
        this.columns = image.getWidth() / frameWidth;
        this.frameCount = this.columns * (image.getHeight() / frameHeight);
    }

    /**
     * transform is a Sprite transform (0 as is, 2 mirrored). A frame outside the sheet draws
     * nothing.
     */
    public void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        if (frame < 0 || frame >= this.frameCount) {
            return;
        }
        // With 3 columns, frame 4 sits in column 1 of row 1, at (frameWidth, frameHeight).
        g.drawRegion(this.image, frame % this.columns * this.frameWidth, frame / this.columns * this.frameHeight,
                this.frameWidth, this.frameHeight, transform, x, y, anchor);
    }
}
