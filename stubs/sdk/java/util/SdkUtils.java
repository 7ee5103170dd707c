// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the SDK. */
public final class SdkUtils {
    /** Version name of the last package looked up by loadVersionInfo other than the chat app. */
    public static String sdkVersion = "";
    /** Version name of the chat app, as loadVersionInfo found it ("" when not installed). */
    public static String qqVersion = "";

    private SdkUtils() {
    }

    /** The chat app's answer as JSON; "false"/"true" answers become {"value": ...}. */
    public static JSONObject parseJson(String text) throws JSONException {
        if ("false".equals(text) || "true".equals(text)) {
            return new JSONObject().put("value", Boolean.parseBoolean(text));
        }
        return new JSONObject(text);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isQQVersionBelow(Context context, String version) {
        return PackageUtils.compareVersion(PackageUtils.findPackage(context, "com.tencent.mobileqq"), version) < 0;
    }

    public static String truncate(String text, int length) {
        return text.length() <= length ? text : text.substring(0, length);
    }

    /** Whether the path lies in the app's own external files folder. */
    public static boolean isAppSpecificDir(String path) {
        Context context = ContextHolder.context;
        File dir = context == null ? null : context.getExternalFilesDir(null);
        return dir != null && path != null && path.startsWith(dir.getParentFile().getAbsolutePath());
    }

    public static void loadVersionInfo(Context context, String packageName) {
        String version = PackageUtils.findPackage(context, packageName);
        if ("com.tencent.mobileqq".equals(packageName)) {
            qqVersion = version == null ? "" : version;
        } else {
            sdkVersion = version == null ? "" : version;
        }
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean copyFile(String from, String to) {
        try {
            File target = new File(to);
            target.getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
