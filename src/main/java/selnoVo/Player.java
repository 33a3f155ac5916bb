/*
 * Keeps a player's position, facing and short hurt state. Each update lets the player fall onto
 * the terrain, and paint draws it as a coloured box with an eye. The fall stops for good once
 * landed is set, so ground removed later only matters after PlayerManager.refresh clears that
 * flag.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

/**
 * A player drawn as a plain 24x24 box standing on (x, y), its feet.
 */
public final class Player {
    public int x;
    public int y;
    /** 0 faces left, 1 right. */
    public int direction;
    /**
     * Set when the pixel under the feet is solid; while it is set, update does not look at the
     * ground.
     */
    public boolean landed = false;
    /**
     * True while the last step taken was a fall.
     */
    public boolean flying = false;
    private int color;
    private int hurtTicks = 0;
    private int hurtTransform;

    public Player(int x, int y, int direction, int color) {
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.color = color;
    }

    /** Shows the hurt pose for a moment, drawn with that transform (0 as is, 2 mirrored). */
    public void hit(byte transform) {
        // Ten updates of the hurt look.
        this.hurtTicks = 10;
        this.hurtTransform = transform;
    }

    public void update() {
        if (this.hurtTicks > 0) {
            this.hurtTicks--;
        }
        // falls up to 4 pixels a tick until it stands on solid ground
        for (int i = 0; i < 4 && !this.landed; i++) {
            // Tests the pixel just below the feet, so a player rests with y one row above the
            // first solid row.
            if (GameScene.terrain.isSolid(this.x, this.y + 1)) {
                this.landed = true;
                this.flying = false;
            } else {
                this.y++;
                this.flying = true;
            }
        }
    }

    public void paint(Graphics g) {
        // Left uses transform 0 and right uses 2, the same values that hit takes.
        int transform = this.direction == 0 ? 0 : 2;
        g.setColor(this.color);
        if (this.hurtTicks > 0) {
            transform = this.hurtTransform;
            g.setColor(0xFF0000);
        }
        // The box spans x-12 to x+11 and y-24 to y-1, resting on the feet point.
        g.fillRect(this.x - 12, this.y - 24, 24, 24);
        // the eye shows the facing: left as drawn, right when mirrored
        g.setColor(0xFFFFFF);
        g.fillRect(transform == 0 ? this.x - 9 : this.x + 5, this.y - 20, 4, 4);
    }
}
