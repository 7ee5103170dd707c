/*
 * Immutable uuid and name pair; the constructor copies uuid into id as well, so id never differs
 * from uuid, and equality, hashing and text use only uuid and name.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class JavaGameInfo {

    public final String uuid;

    public final String name;
    /** The uuid under the name the game binding dialog reads. */
    public final String id;

    public JavaGameInfo(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.id = uuid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JavaGameInfo)) {
            return false;
        }
        JavaGameInfo javaGameInfo = (JavaGameInfo) other;
        // Intrinsics.areEqual compares null-safely, so two instances whose names are both null
        // still match when their uuids match.
        return Intrinsics.areEqual(this.uuid, javaGameInfo.uuid) && Intrinsics.areEqual(this.name, javaGameInfo.name);
    }

    @Override
    public final int hashCode() {
        return (this.uuid.hashCode() * 31) + this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "JavaGameInfo(uuid=" + this.uuid + ", name=" + this.name + ')';
    }
}
