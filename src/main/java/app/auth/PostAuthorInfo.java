/*
 * Immutable description of a post's author: uid, nickname, avatar, level and an optional
 * verification. The constructor copies nickname into name and the verification into both verify
 * and verification, so each alias always equals its source. equals, hashCode and toString read
 * only uid, nickname, avatar, level and verify.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class PostAuthorInfo {
    public final int uid;
    public final String nickname;
    public final String avatar;
    public final int level;
    public final Verification verify;
    /** nickname and verify under the names the list and reply renderers read. */
    public final String name;
    public final Verification verification;

    public PostAuthorInfo(int uid, String nickname, String avatar, int level,
                          Verification verification) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.level = level;
        // One constructor argument feeds both verify and verification, so the two fields stay
        // identical.
        this.verify = verification;
        this.name = nickname;
        this.verification = verification;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostAuthorInfo)) {
            return false;
        }
        PostAuthorInfo postAuthorInfo = (PostAuthorInfo) other;
        return this.uid == postAuthorInfo.uid && Intrinsics.areEqual(this.nickname, postAuthorInfo.nickname) && Intrinsics.areEqual(this.avatar, postAuthorInfo.avatar) && this.level == postAuthorInfo.level && Intrinsics.areEqual(this.verify, postAuthorInfo.verify);
    }

    @Override
    public final int hashCode() {
        // uid, nickname, avatar and level are chained with the factor 31; the verification then
        // adds its hash, or 0 when it is null, so an author without one still hashes.
        int hashCode = ((((((this.uid * 31) + this.nickname.hashCode()) * 31) + this.avatar.hashCode()) * 31) + this.level) * 31;
        Verification verification = this.verify;
        return hashCode + (verification == null ? 0 : verification.hashCode());
    }

    @Override
    public final String toString() {
        return "PostAuthorInfo(uid=" + this.uid + ", nickname=" + this.nickname + ", avatar=" + this.avatar + ", level=" + this.level + ", verify=" + this.verify + ')';
    }
}
