// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import auth.AuthSession;

/** Shown when the chat app is missing or too old to share: it says so (the SDK offers the download there). */
public final class ShareDialog {
    public final Activity activity;
    public final Object listener;
    public final AuthSession session;

    public ShareDialog(Activity activity, Object listener, Object extra, AuthSession session) {
        this.activity = activity;
        this.listener = listener;
        this.session = session;
    }

    public void show() {
        new AlertDialog.Builder(activity).setMessage("\u5206\u4eab\u9700\u8981\u5b89\u88c5\u6700\u65b0\u7248QQ").setPositiveButton(android.R.string.ok, null).show();
    }
}
