/*
 * Immutable pair of notice text and creation-time string, with equality, hash and text form over
 * both.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SystemNotice {

    public final String message;
    public final String createdAt;

    public SystemNotice(String message, String createdAt) {
        this.message = message;
        this.createdAt = createdAt;
    }

    /**
     * Both strings are compared with Intrinsics.areEqual, which treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemNotice)) {
            return false;
        }
        SystemNotice systemNotice = (SystemNotice) obj;
        if (!Intrinsics.areEqual(this.message, systemNotice.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.createdAt, systemNotice.createdAt);
    }

    public final int hashCode() {
        // message hash times 31 plus createdAt hash; for example, both hashing to 1 gives 32. Both
        // fields are dereferenced directly, so neither may be null.
        return this.createdAt.hashCode() + (this.message.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SystemNotice(message=");
        sb.append(this.message);
        sb.append(", createdAt=");
        // createdAt and ')' are finished by InputFieldUtils.appendAndClose.
        return InputFieldUtils.appendAndClose(sb, this.createdAt, ')');
    }
}
