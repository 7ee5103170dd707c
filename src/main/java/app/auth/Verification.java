/*
 * Value holder pairing a verification type code with its description, equal when both match.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Verification {
    public final String description;
    public final int type;

    public Verification(String description, int type) {
        this.type = type;
        this.description = description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Verification)) {
            return false;
        }
        Verification verification = (Verification) obj;
        return this.type == verification.type && Intrinsics.areEqual(this.description, verification.description);
    }

    @Override
    public final int hashCode() {
        // Example: type 2 adds 62 to the description's hash; unlike equals, this calls description
        // directly, so it needs a non-null description.
        return this.description.hashCode() + (this.type * 31);
    }

    @Override
    public final String toString() {
        // Prints under the label Verify, type first.
        return InputFieldUtils.appendAndClose(new StringBuilder("Verify(type=").append(this.type).append(", description="), this.description, ')');
    }
}
