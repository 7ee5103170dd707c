// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package sdk;

import android.content.Context;

/** The application context the SDK was started with; null until an SDK entry point sets it. */
public final class SdkContext {
    public static Context context;

    private SdkContext() {
    }
}
