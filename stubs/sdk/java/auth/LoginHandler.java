// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package auth;

import android.app.Activity;
import android.content.Intent;

import auth.sdk.ApiCallback;
import com.tencent.connect.common.AssistActivity;

/**
 * Starts a sign-in: the listener is kept for request code 11101 and the chat app (its assist activity) is
 * started for that code; its answer comes back through the caller's onActivityResult.
 */
public final class LoginHandler {
    public static final int REQUEST_LOGIN = 11101;

    public final AuthSession session;

    public LoginHandler(AuthSession session) {
        this.session = session;
    }

    public void startLogin(Activity activity, ApiCallback listener) {
        com.bumptech.glide.g_2.a().put(REQUEST_LOGIN, listener);
        listener.onStart();
        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtra("key_action", "action_login");
        intent.putExtra("key_request_code", REQUEST_LOGIN);
        intent.putExtra("appid", session.appId);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }
}
