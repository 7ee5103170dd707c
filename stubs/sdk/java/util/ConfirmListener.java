// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import android.content.Context;

/** The SDK's configuration for one app id; the stand-in has only the defaults. */
public final class ConfirmListener {
    public final Context context;
    public final String appId;

    private ConfirmListener(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static ConfirmListener create(Context context, String appId) {
        return new ConfirmListener(context.getApplicationContext(), appId);
    }
}
