/*
 * Adds nothing to TabState and passes uuid and gtg straight to its constructor.
 */
package app.auth;

import auth.TabState;

/** UserProfile's name for the game binding (auth.TabState). */
public class GameInfo extends TabState {
    public GameInfo(String uuid, String gtg) {
        super(uuid, gtg);
    }
}
