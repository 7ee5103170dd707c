// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import auth.AuthSession;
import auth.sdk.ApiCallback;
import com.tencent.connect.common.AssistActivity;

/**
 * One share to the chat app (shareType: "1" link, "2" image, "3" audio, "9" mini program): the bundle goes to
 * the chat app (its assist activity, request 10103); the answer comes back through the caller's
 * onActivityResult to the listener kept for that code.
 */
public final class ShareRequest {
    public static final int REQUEST_SHARE = 10103;

    public final AuthSession session;
    public String shareType = "";
    private ApiCallback callback;

    public ShareRequest(AuthSession session) {
        this.session = session;
    }

    public void doShare(Activity activity, Bundle bundle, ApiCallback listener) {
        callback = listener;
        com.bumptech.glide.g_2.a().put(REQUEST_SHARE, listener);
        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtra("key_action", "action_share");
        intent.putExtra("share_type", shareType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public ApiCallback getCallback() {
        return callback;
    }
}
