// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.sdk;

import android.os.Build;

/** The header the SDK log writes first: the device and system. */
public final class SdkInfo {
    private SdkInfo() {
    }

    public static String getLogHeader() {
        return "SDK stand-in | " + Build.MANUFACTURER + " " + Build.MODEL + " | Android " + Build.VERSION.RELEASE;
    }
}
