// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package worker;

import android.content.SharedPreferences;

import auth.AuthSession;

/** Kind 1: loads the stored session key of the session's app id (the last sign-in of the app). */
public final class BackgroundThread extends Thread {
    public final int kind;
    public final AuthSession session;

    public BackgroundThread(int kind, AuthSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        if (util.ContextHolder.context == null) {
            return;
        }
        SharedPreferences prefs = AuthSession.getPrefs();
        session.setSessionKey(prefs.getString(AuthSession.secretKey(session.appId), null));
    }
}
