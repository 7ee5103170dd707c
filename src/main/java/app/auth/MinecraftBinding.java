/*
 * Adds nothing to GameInfo; construction passes uuid and gtg through unchanged.
 */
package app.auth;

/** ProfileResponseHandler's name for the game binding (auth.TabState, UserProfile.gameInfo). */
public class MinecraftBinding extends GameInfo {
    public MinecraftBinding(String uuid, String gtg) {
        super(uuid, gtg);
    }
}
