/*
 * Holds the players by slot and records whose turn it is. The scene fills and empties the slots
 * and moves current, and other code reaches the shooter through getCurrentPlayer.
 */
package selnoVo;

public final class PlayerManager {
    /** A slot is null once its player has fallen below the map. */
    public static Player[] players;
    public static int current;

    public static Player getCurrentPlayer() {
        // Null when the current slot's player has fallen off the map.
        return players[current];
    }

    public static void teleport(byte slot, short x, short y) {
        players[slot].x = x;
        players[slot].y = y;
    }

    /** Every player checks its footing again, so that one whose ground is gone falls. */
    public static void refresh() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                // Empty slots are skipped, and the next updates test the ground again.
                players[i].landed = false;
            }
        }
    }
}
