/*
 * Value holder for a user's profile fields, with equality, hashing and a text form over all five
 * fields. equals and hashCode agree: both consider sex, sign, level, gameInfo and verify, and
 * gameInfo and verify may be null.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfile {
    public final GameInfo gameInfo;
    public final int level;
    public final String sign;
    public final int sex;
    public final Verification verify;

    public UserProfile(int sex, String sign, int level, GameInfo gameInfo, Verification verification) {
        this.sex = sex;
        this.sign = sign;
        this.level = level;
        this.gameInfo = gameInfo;
        this.verify = verification;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserProfile)) {
            return false;
        }
        UserProfile userProfile = (UserProfile) obj;
        // Intrinsics.areEqual treats two nulls as equal, so profiles that both lack the same parts
        // compare equal.
        return this.sex == userProfile.sex && Intrinsics.areEqual(this.sign, userProfile.sign) && this.level == userProfile.level && Intrinsics.areEqual(this.gameInfo, userProfile.gameInfo) && Intrinsics.areEqual(this.verify, userProfile.verify);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31; a null gameInfo or verify
        // contributes 0.
        int hash = InputFieldUtils.combineHash(this.sex * 31, 31, this.sign) + this.level;
        GameInfo gameInfo = this.gameInfo;
        int hashCode = ((hash * 31) + (gameInfo == null ? 0 : gameInfo.hashCode())) * 31;
        Verification verification = this.verify;
        return hashCode + (verification != null ? verification.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Labels the output BaseProfile and lists the fields in constructor order.
        return "BaseProfile(sex=" + this.sex + ", sign=" + this.sign + ", level=" + this.level + ", gameInfo=" + this.gameInfo + ", verify=" + this.verify + ")";
    }
}
