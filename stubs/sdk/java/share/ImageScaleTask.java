// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package share;

import android.app.Activity;
import android.os.Bundle;

import auth.sdk.ApiCallback;

/**
 * Waits for the share's image (downloaded or scaled to a local file), then shares: with the local file when
 * there is one (code 0), without an image otherwise.
 */
public final class ImageScaleTask {
    public final ShareRequest request;
    public final Bundle bundle;
    public final String title;
    public final String summary;
    public final ApiCallback listener;
    public final Activity activity;
    public final int kind;

    public ImageScaleTask(ShareRequest request, Bundle bundle, String title, String summary, ApiCallback listener, Activity activity, int kind) {
        this.request = request;
        this.bundle = bundle;
        this.title = title;
        this.summary = summary;
        this.listener = listener;
        this.activity = activity;
        this.kind = kind;
    }

    public void scale(String localPath, int code) {
        if (code == 0 && localPath != null) {
            bundle.putString("imageLocalUrl", localPath);
        }
        request.doShare(activity, bundle, listener);
    }
}
