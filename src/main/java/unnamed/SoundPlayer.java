/*
 * Plays a short tone for each sound id: 120 ms at volume 80, starting from MIDI note 60 and
 * pitched 4 semitones higher for each step of the id.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class SoundPlayer {
    public static void play(int id) {
        try {
            Manager.playTone(60 + id * 4, 120, 80);
        } catch (MediaException e) {
            // a phone without a tone generator plays the game silently
        }
    }
}
