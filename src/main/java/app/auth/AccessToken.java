/*
 * Immutable holder of an access token, a refresh token and a user id. Equality and hashing cover
 * all three fields, so two instances built from the same strings compare equal and hash alike.
 */
package app.auth;

import app.ui.InputFieldUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AccessToken {
    public final String accessToken;

    public final String refreshToken;

    public final String userId;

    public AccessToken(String accessToken, String refreshToken, String userId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userId = userId;
    }

    /**
     * Compares the three fields in declaration order with Intrinsics.areEqual, which also treats
     * two nulls as equal. A different class or any differing field gives false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessToken)) {
            return false;
        }
        AccessToken token = (AccessToken) other;
        if (!Intrinsics.areEqual(this.accessToken, token.accessToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refreshToken, token.refreshToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, token.userId)) {
            return false;
        }

        return true;
    }

    /**
     * Starts from the access token's hash times 31. That value, 31 and the refresh token go to
     * InputFieldUtils.combineHash, and the user id's hash is added last with no further multiply.
     */
    public final int hashCode() {
        int result;
        int prime = 31;
        result = this.accessToken.hashCode() * prime;
        result = InputFieldUtils.combineHash(result, prime, this.refreshToken);
        result = result + this.userId.hashCode();
        return result;
    }

    public final String toString() {
        return "AccessToken(accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + ", userId=" + this.userId + ")";
    }
}
