/*
 * Pairs a UserInfo with a following flag; equality and hashing cover both.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class Profile {
    public final UserInfo userInfo;

    public final boolean following;

    public Profile(UserInfo userInfo, boolean following) {
        this.userInfo = userInfo;
        this.following = following;
    }

    /**
     * UserInfo is compared with Intrinsics.areEqual, so its own equals decides, followed by the
     * flag.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile p = (Profile) other;
        if (!Intrinsics.areEqual(this.userInfo, p.userInfo)) {
            return false;
        }
        return this.following == p.following;
    }

    /**
     * Hash is the UserInfo hash times 31, plus 1 when following and 0 otherwise.
     */
    public final int hashCode() {
        int result = this.userInfo.hashCode() * 31;
        result = result + (this.following ? 1 : 0);
        return result;
    }

    public final String toString() {
        return "Profile(userInfo=" + this.userInfo + ", following=" + this.following + ")";
    }
}
