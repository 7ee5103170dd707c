/*
 * Immutable quoted-reply record holding a floor, content, author nickname and creation time, plus
 * a userName copy of the nickname. Equality and hashing use nickname, floor, creation time and
 * content. userName is left out of both, but it always equals nickname.
 */
package app.auth;

import app.ui.InputFieldUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReReply {
    public final int floor;

    public final String content;

    public final String nickname;

    public final String createdAt;

    /** The quoted reply's author nickname, under the name PostRepliesUpdater reads. */
    public final String userName;

    /**
     * Argument order differs from field order: floor, nickname, createdAt, content. userName is
     * filled from the same nickname argument.
     */
    public ReReply(int floor, String nickname, String createdAt, String content) {
        this.nickname = nickname;
        this.floor = floor;
        this.createdAt = createdAt;
        this.content = content;
        this.userName = nickname;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReReply)) {
            return false;
        }
        ReReply reReply = (ReReply) other;
        if (!Intrinsics.areEqual(this.nickname, reReply.nickname)) {
            return false;
        }
        if (this.floor != reReply.floor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, reReply.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, reReply.content)) {
            return false;
        }

        return true;
    }

    /**
     * Hashes nickname, then floor, then createdAt, then content. The floor is added and multiplied
     * by 31 directly, and createdAt goes through InputFieldUtils.combineHash.
     */
    public final int hashCode() {
        int s = 31;
        int r = this.nickname.hashCode() * s;
        r = (r + this.floor) * s;
        r = InputFieldUtils.combineHash(r, s, this.createdAt);
        return r + this.content.hashCode();
    }

    public final String toString() {
        return "ReReply(nickname=" + this.nickname + ", floor=" + this.floor + ", createdAt=" + this.createdAt + ", content=" + this.content + ")";
    }
}
