/*
 * Handles the answer to a login request. On failure it reports FALSE with the message. On success
 * it stores the returned uid and token through TokenStore and reports TRUE. Kind 0 adds one rule:
 * when the uid is -1, nothing is stored and the callback gets TRUE with "NEED_REGISTER" as its
 * second argument.
 */
package app.account;

import kotlin.jvm.internal.Lambda;

import app.auth.AuthSession;
import app.auth.LoginCallback;
import app.auth.UserToken;
import app.data.TokenStore;
import app.net.ApiClient;

public final class PushRegistrationHandler implements LoginCallback {
    public final int kind;
    public final ApiClient client;
    public final kotlin.jvm.functions.Function2 callback;

    public PushRegistrationHandler(ApiClient apiClient, Lambda lambda, int kind) {
        this.kind = kind;
        this.client = apiClient;
        // The lambda must implement Function2; otherwise this cast throws during construction.
        this.callback = (kotlin.jvm.functions.Function2) lambda;
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            default:
                this.callback.invoke(Boolean.FALSE, message);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        UserToken token = (UserToken) obj;
        switch (kind) {
            case 0:
                // String.valueOf turns a null token into the text "null" instead of failing.
                String accessToken = String.valueOf(token.token);
                kotlin.jvm.functions.Function2 resultCallback = this.callback;
                int uid = token.uid;
                Boolean bool = Boolean.TRUE;
                if (uid != -1) {
                    ((AuthSession) this.client.primary).getClass();
                    TokenStore.saveSession(uid, accessToken, null, null, null);
                    resultCallback.invoke(bool, null);
                    return;
                } else {
                    // uid -1: report that registration is still needed
                    resultCallback.invoke(bool, "NEED_REGISTER");
                    return;
                }
            default:
                // Other kinds skip the -1 check and store whatever uid arrives.
                String accessToken2 = String.valueOf(token.token);
                AuthSession authSession = (AuthSession) this.client.primary;
                authSession.getClass();
                TokenStore.saveSession(token.uid, accessToken2, null, null, null);
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
