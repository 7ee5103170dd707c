// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package compat;

import android.content.Context;

/** The device model the SDK may report: the stored one (prefs device_info_file, build_model) once init has read it. */
public final class PackageMetadataHolder {
    public String buildModel;

    public void init(Context context) {
        if (context != null && buildModel == null) {
            buildModel = context.getSharedPreferences("device_info_file", 4).getString("build_model", null);
        }
    }
}
