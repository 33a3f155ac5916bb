/*
 * Loads the column image once, when the class is first used, so that every class can share it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images shared by several classes, loaded once.
 */
public final class ImageBank {
    public static Image columnImage;

    static {
        try {
            // A failure here surfaces as an error at the class's first use, carrying the path.
            columnImage = Image.createImage("/column.png");
        } catch (IOException e) {
            throw new RuntimeException("/column.png: " + e);
        }
    }
}
