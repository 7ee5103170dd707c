/*
 * Immutable value pairing an update flag with an optional ApkInfo, compared on both fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final boolean update;
    public final ApkInfo apkInfo;

    public UpdateInfo(boolean update, ApkInfo apkInfo) {
        this.update = update;
        this.apkInfo = apkInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UpdateInfo)) return false;
        UpdateInfo other = (UpdateInfo) obj;
        if (this.update != other.update) return false;
        // areEqual treats two null apkInfo values as equal.
        return Intrinsics.areEqual(this.apkInfo, other.apkInfo);
    }

    @Override
    public final int hashCode() {
        // Example: true with a null apkInfo hashes to 31; false with a null apkInfo hashes to 0.
        return ((this.update ? 1 : 0) * 31) + (this.apkInfo == null ? 0 : this.apkInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "UpdateInfo(update=" + this.update + ", apkInfo=" + this.apkInfo + ')';
    }
}
