// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import compat.PackageMetadataHolder;

/** The SDK's device information (the device model the app consented to share). */
public final class DeviceInfoHolder {
    public static final PackageMetadataHolder instance = new PackageMetadataHolder();

    private DeviceInfoHolder() {
    }
}
