/*
 * Immutable record of four strings (version, description, url and type) with field-by-field
 * equality, a hash and a text form.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ApkInfo {
    public final String version;
    public final String description;
    public final String url;
    public final String type;

    public ApkInfo(String version, String description, String url, String type) {
        this.version = version;
        this.description = description;
        this.url = url;
        this.type = type;
    }

    /**
     * Compares all four strings in order with Intrinsics.areEqual, which treats two nulls as
     * equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApkInfo)) {
            return false;
        }
        ApkInfo apkInfo = (ApkInfo) obj;
        if (!Intrinsics.areEqual(this.version, apkInfo.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, apkInfo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, apkInfo.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.type, apkInfo.type);
    }

    public final int hashCode() {
        // Folds version, description and url through InputFieldUtils.combineHash with multiplier
        // 31, then adds the hash of type; version and type are dereferenced directly here, so both
        // must be non-null.
        return this.type.hashCode() + InputFieldUtils.combineHash(InputFieldUtils.combineHash(this.version.hashCode() * 31, 31, this.description), 31, this.url);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ApkInfo(version=");
        sb.append(this.version);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", type=");
        // type and ')' are handed to InputFieldUtils.appendAndClose to finish the text.
        return InputFieldUtils.appendAndClose(sb, this.type, ')');
    }
}
