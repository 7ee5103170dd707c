/*
 * Single-method receiver that ServerListener calls once per reply; optString hands it an empty
 * string when the key is missing.
 */
package app.auth;

/**
 * Takes the game's local player name that ServerListener kind 1 reads from the getlocalplayername
 * reply (implemented by the overlay's FloatingWindowService).
 */
public interface LocalPlayerTarget {
    void setLocalPlayerName(String name);
}
