/*
 * Session and salt pair that AuthResponseHandler hands over in mode 0 after a reply with code 200.
 * Equality and hashing cover both strings.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterSession {
    public final String session;

    public final String salt;

    public RegisterSession(String session, String salt) {
        this.session = session;
        this.salt = salt;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegisterSession)) {
            return false;
        }
        RegisterSession registerSession = (RegisterSession) other;
        if (!Intrinsics.areEqual(this.session, registerSession.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.salt, registerSession.salt)) {
            return false;
        }

        return true;
    }

    /**
     * Hash is the session hash times 31 plus the salt hash.
     */
    public final int hashCode() {
        int r = this.session.hashCode() * 31;
        r = r + this.salt.hashCode();
        return r;
    }

    public final String toString() {
        return "RegisterSession(session=" + this.session + ", salt=" + this.salt + ")";
    }
}
