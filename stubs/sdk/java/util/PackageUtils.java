// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/** Installed-package lookups of the SDK (is the chat app installed, which version). */
public final class PackageUtils {
    private static final Map<String, String> versions = new HashMap<>();

    private PackageUtils() {
    }

    /** The version name of the installed package, or null when it is not installed. */
    public static synchronized String findPackage(Context context, String packageName) {
        if (!versions.containsKey(packageName)) {
            PackageInfo info = findPackage2(context, packageName);
            versions.put(packageName, info == null ? null : info.versionName);
        }
        return versions.get(packageName);
    }

    public static PackageInfo findPackage2(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part; a missing version (null) is lower than any other. */
    public static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Forgets the looked-up versions. */
    public static synchronized void reset() {
        versions.clear();
    }

    /** The file holding the app's distribution channel; the stand-in app has none (null). */
    public static String getChannelPath(Context context) {
        return null;
    }
}
