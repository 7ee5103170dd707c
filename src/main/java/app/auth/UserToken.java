/*
 * Holds a session token and the user's uid, with value equality over uid and token; id is always a
 * second copy of uid, so leaving it out of equals and hashCode keeps them consistent.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserToken {
    public final String token;
    public final int uid;
    /** The uid under the name the profile screen compares it by. */
    public final int id;

    public UserToken(String token, int uid) {
        this.uid = uid;
        this.id = uid;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserToken)) {
            return false;
        }
        UserToken userToken = (UserToken) obj;
        return this.uid == userToken.uid && Intrinsics.areEqual(this.token, userToken.token);
    }

    @Override
    public final int hashCode() {
        // Example: uid 2 with a null token hashes to 62.
        int i = this.uid * 31;
        String str = this.token;
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // Prints uid and token only; id is left out.
        return InputFieldUtils.appendAndClose(new StringBuilder("UserToken(uid=").append(this.uid).append(", token="), this.token, ')');
    }
}
