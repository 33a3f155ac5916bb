/*
 * Stores the point and kind of an object on the map and draws it as a web, with crossing diagonals
 * over horizontal threads, filling the same 42x40 box that GameMap.checkTarget tests.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

/**
 * An object lying on the map that a shot can tear off. The only kind is the web, 42x40.
 */
public final class MapObject {
    public static final int web = 0;
    public int x;
    public int y;
    public int kind;

    public MapObject(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public void paint(Graphics g) {
        g.setColor(0xF0F0F0);
        // Four diagonals, at i 0, 14, 28 and 42, each running from the top edge to the mirrored
        // point on the bottom edge.
        for (int i = 0; i <= 42; i += 14) {
            g.drawLine(this.x + i, this.y, this.x + 42 - i, this.y + 40);
        }
        // Five threads, one every 10 pixels from top to bottom.
        for (int j = 0; j <= 40; j += 10) {
            g.drawLine(this.x, this.y + j, this.x + 42, this.y + j);
        }
    }
}
