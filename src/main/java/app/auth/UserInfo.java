/*
 * Immutable nickname and avatar URL pair, with avatar mirroring avatarUrl. Equality and hashing
 * use only nickName and avatarUrl.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    public final String nickName;
    public final String avatarUrl;
    /** avatarUrl under the name the profile settings screen reads it by. */
    public final String avatar;

    public UserInfo(String nickName, String avatarUrl) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        // avatar comes from the same argument, so it always equals avatarUrl and needs no part in
        // equals or hashCode.
        this.avatar = avatarUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UserInfo)) return false;
        UserInfo other = (UserInfo) obj;
        if (!Intrinsics.areEqual(this.nickName, other.nickName)) return false;
        return Intrinsics.areEqual(this.avatarUrl, other.avatarUrl);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.nickName == null ? 0 : this.nickName.hashCode();
        // Null fields count as 0. Example: both fields null hash to 0, and a null nickName gives
        // just the avatarUrl hash.
        return (hashCode * 31) + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return InputFieldUtils.appendAndClose(new StringBuilder("UserInfo(nickName=").append(this.nickName).append(", avatarUrl="), this.avatarUrl, ')');
    }
}
