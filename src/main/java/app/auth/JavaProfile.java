/*
 * Immutable value holding a player name and a texture string, compared, hashed and printed field
 * by field.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class JavaProfile {

    public final String playerName;

    public final String texture;

    public JavaProfile(String playerName, String texture) {
        this.playerName = playerName;
        this.texture = texture;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JavaProfile)) {
            return false;
        }
        JavaProfile javaProfile = (JavaProfile) other;
        // Both fields must match; areEqual treats two nulls as equal and calls equals otherwise.
        return Intrinsics.areEqual(this.playerName, javaProfile.playerName) && Intrinsics.areEqual(this.texture, javaProfile.texture);
    }

    @Override
    public final int hashCode() {
        // The hash is the playerName hash times 31 plus the texture hash.
        return (this.playerName.hashCode() * 31) + this.texture.hashCode();
    }

    @Override
    public final String toString() {
        return "JavaProfile(playerName=" + this.playerName + ", texture=" + this.texture + ')';
    }
}
