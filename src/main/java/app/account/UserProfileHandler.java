/*
 * Completes account requests made through AccountRepository, writing what the server returned into
 * its AuthSession state before calling a Kotlin callback with (value, message). Kind 1 saves uid
 * and token through TokenStore. Kind 2 stores nickname and avatar from a UserInfo and passes the
 * UserInfo on. The default stores a new avatar string, and kind 0 only confirms. Failures report
 * FALSE with the message, except kind 2, which reports null because its success value is a
 * UserInfo.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthSession;
import app.auth.TokenCallback;
import app.auth.UserInfo;
import app.auth.UserToken;
import app.data.TokenStore;

public final class UserProfileHandler implements TokenCallback {
    public final int kind;
    public final AccountRepository store;
    public final kotlin.jvm.functions.Function2 callback;

    public UserProfileHandler(AccountRepository accountRepository, kotlin.jvm.functions.Function2 callback, int kind) {
        this.kind = kind;
        this.store = accountRepository;
        this.callback = callback;
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 1:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 2:
                this.callback.invoke(null, message);
                return;
            default:
                this.callback.invoke(Boolean.FALSE, message);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                UserToken data = (UserToken) obj;
                // Every kind null-checks its payload first, so a missing body throws instead of
                // reaching the callback.
                Intrinsics.checkNotNullParameter(data, "data");
                String accessToken = String.valueOf(data.token);
                AccountRepository accountRepository = this.store;
                AuthSession authSession = accountRepository.store;
                authSession.getClass();
                // The session was saved where the login's answer was read (with nickname, avatar and
                // salt); saving it again here blanked those.
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 1:
                UserToken data2 = (UserToken) obj;
                Intrinsics.checkNotNullParameter(data2, "data");
                String accessToken2 = String.valueOf(data2.token);
                AccountRepository accountRepository2 = this.store;
                AuthSession authSession2 = accountRepository2.store;
                authSession2.getClass();
                // Only uid and token are passed, and the other three arguments are null.
                TokenStore.saveSession(data2.uid, accessToken2, null, null, null);
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 2:
                UserInfo data3 = (UserInfo) obj;
                Intrinsics.checkNotNullParameter(data3, "data");
                AccountRepository accountRepository3 = this.store;
                AuthSession authSession3 = accountRepository3.store;
                authSession3.getClass();
                // Both keys go in one edit. apply() updates the in-memory preferences at once and
                // writes to disk in the background, so readers in the same process see the new
                // nickname and avatar immediately.
                authSession3.prefs.edit().putString("nickname", data3.nickName).putString("avatar", data3.avatarUrl).apply();
                this.callback.invoke(data3, null);
                return;
            default:
                String avatar = (String) obj;
                Intrinsics.checkNotNullParameter(avatar, "data");
                AccountRepository accountRepository4 = this.store;
                AuthSession authSession4 = accountRepository4.store;
                authSession4.getClass();
                // Only the avatar key changes and the stored nickname stays as it was. Success
                // reports TRUE rather than the string.
                authSession4.prefs.edit().putString("avatar", avatar).apply();
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
