/*
 * Keeps the ground as one ARGB array copied from the map image. It answers whether a pixel is
 * solid, cuts round craters, and draws through a cached image that is rebuilt only after a change.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The destructible ground: the map's ARGB pixels, solid where opaque.
 */
public final class Terrain {
    private int width;
    private int height;
    /**
     * Row-major, so a pixel's index is y*width + x.
     */
    private int[] pixels;
    private Image image = null;

    public Terrain(Image map) {
        this.width = map.getWidth();
        this.height = map.getHeight();
        this.pixels = new int[this.width * this.height];
        map.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
    }

    public boolean isSolid(int x, int y) {
        // Points off the map are never solid, and only a fully opaque pixel counts, so a
        // half-transparent edge is open.
        return x >= 0 && x < this.width && y >= 0 && y < this.height
                && (this.pixels[y * this.width + x] >>> 24) == 0xFF;
    }

    /** Clears a circle around (x, y), larger for the heavy types. */
    public void destroy(int x, int y, int type) {
        int r = Projectile.isHeavyType(type) ? 30 : 18;
        // The square around the circle is clamped to the map, so a crater at (5, 5) with radius 18
        // scans x and y from 0 to 23 only.
        for (int py = Math.max(0, y - r); py <= Math.min(this.height - 1, y + r); py++) {
            for (int px = Math.max(0, x - r); px <= Math.min(this.width - 1, x + r); px++) {
                // The distance test is inclusive; the heavy radius 30 covers about 2.8 times the
                // area of radius 18.
                if ((px - x) * (px - x) + (py - y) * (py - y) <= r * r) {
                    // Zero alpha makes the pixel open for isSolid.
                    this.pixels[py * this.width + px] = 0;
                }
            }
        }
        // Drops the cached image so that the next paint shows the crater.
        this.image = null;
        TurnState.playersChanged = true;
    }

    public void paint(Graphics g) {
        // MicroEmulator's drawRGB ignores the translation and the alpha, so the pixels go through
        // an image, made again after each change
        if (this.image == null) {
            // The last argument keeps the alpha, so cleared pixels show the sky behind them.
            this.image = Image.createRGBImage(this.pixels, this.width, this.height, true);
        }
        g.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
