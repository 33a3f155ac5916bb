/*
 * Reads a whole archive resource into memory at construction and keeps each entry's bytes by name.
 * getImage decodes an image from those bytes each time it is called.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * One resource that holds many images: an entry count, then per entry its name, its length and
 * its bytes.
 */
public final class ImageArchive {
    private Hashtable entries = new Hashtable();

    public ImageArchive(String path) {
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
            // The format is a signed 16-bit count, then for each entry a name in DataInput's UTF
            // format followed by a 32-bit length.
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // A repeated name keeps the later entry's bytes.
                this.entries.put(name, data);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(path + ": " + e);
        }
    }

    public Image getImage(String name) {
        byte[] data = (byte[]) this.entries.get(name);
        // Decodes anew on every call, returning a new Image each time; the name must be one the
        // archive held.
        return Image.createImage(data, 0, data.length);
    }
}
