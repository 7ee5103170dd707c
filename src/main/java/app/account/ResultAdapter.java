/*
 * Converts token and auth responses into (value, message) calls on a Kotlin callback, with kind
 * choosing the success type. Kind 0 expects a String, 2 a RegisterSession, 3 a Profile and 4 a
 * ProfileStatistics, while kind 1 and any other kind report a plain TRUE. On failure, kinds 0, 2,
 * 3 and 4, which expect a value object, send null. The rest send FALSE, so a receiver that tests
 * for FALSE must use a Boolean kind.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthCallback;
import app.auth.Profile;
import app.auth.ProfileStatistics;
import app.auth.RegisterSession;
import app.auth.TokenCallback;

public final class ResultAdapter implements TokenCallback, AuthCallback {
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;

    public ResultAdapter(int kind, kotlin.jvm.functions.Function2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onError(String message) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(null, message);
                return;
            case 1:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 2:
                this.callback.invoke(null, message);
                return;
            case 3:
                this.callback.invoke(null, message);
                return;
            case 4:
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
                String response = (String) obj;
                this.callback.invoke(response, null);
                return;
            case 1:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 2:
                RegisterSession response2 = (RegisterSession) obj;
                this.callback.invoke(response2, null);
                return;
            case 3:
                Profile profile = (Profile) obj;
                // Kinds 3 and 4 throw on a null payload instead of forwarding it, so their
                // callback never receives (null, null).
                Intrinsics.checkNotNullParameter(profile, "data");
                this.callback.invoke(profile, null);
                return;
            case 4:
                ProfileStatistics data = (ProfileStatistics) obj;
                Intrinsics.checkNotNullParameter(data, "data");
                this.callback.invoke(data, null);
                return;
            default:
                Boolean flag = (Boolean) obj;
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
