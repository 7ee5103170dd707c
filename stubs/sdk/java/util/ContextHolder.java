// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import android.content.Context;

/** The application context the SDK was created with; null until then. */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
