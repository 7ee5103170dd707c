/*
 * Adapts token and auth responses to a Kotlin two-argument callback called as (value, message),
 * with kind choosing the success type and the failure value. On error, kinds 0 to 2 send null and
 * kind 3 and any other kind send FALSE. onError always passes the message second, and onSuccess
 * always passes null second.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthCallback;
import app.auth.TokenCallback;

import java.util.Map;

public final class MapResultAdapter implements TokenCallback, AuthCallback {
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;

    public MapResultAdapter(int kind, kotlin.jvm.functions.Function2 callback) {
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
                this.callback.invoke(null, message);
                return;
            case 2:
                this.callback.invoke(null, message);
                return;
            case 3:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            default:
                this.callback.invoke(Boolean.FALSE, message);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kinds 0, 1 and 2 throw on a null payload, through getClass or a Kotlin null check. Kind
        // 3 forwards its Boolean even when it is null.
        switch (this.kind) {
            case 0:
                Boolean flag = (Boolean) obj;
                flag.getClass();
                this.callback.invoke(flag, null);
                return;
            case 1:
                Map data = (Map) obj;
                Intrinsics.checkNotNullParameter(data, "data");
                this.callback.invoke(data, null);
                return;
            case 2:
                String data2 = (String) obj;
                Intrinsics.checkNotNullParameter(data2, "data");
                this.callback.invoke(data2, null);
                return;
            case 3:
                Boolean flag2 = (Boolean) obj;
                this.callback.invoke(flag2, null);
                return;
            default:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
