// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's per-app configuration of integer settings (report frequency, batch size, ...), kept
 * in the preferences file "sdk_config" (+ "_" + app id). Without a context every setting reads 0,
 * which the callers take as "not configured".
 */
public final class ConfirmListener {
    private final SharedPreferences prefs;

    private ConfirmListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ConfirmListener getInstance(Context context, String appId) {
        if (context == null) {
            return new ConfirmListener(null);
        }
        String name = appId == null ? "sdk_config" : "sdk_config_" + appId;
        return new ConfirmListener(context.getSharedPreferences(name, 0));
    }

    public int getInt(String key) {
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }
}
