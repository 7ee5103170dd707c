/*
 * Runs when a request's response string arrives and reads the JSON code field from it. A null
 * response, a code other than 200 and any exception caught while handling it each become an error
 * report to the callback held in target. Kind 0 may start a second request instead of reporting a
 * result itself.
 */
package app.auth;

import java.io.File;

import org.json.JSONObject;

import app.net.ApiClient;
import app.report.DialogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * One-argument callback whose behaviour is chosen by kind. Kind 0 finishes a salted password
 * login, kind 1 reports an upload result, and any other value does nothing.
 */
public final class RequestContinuation extends Lambda implements Function1 {
    /**
     * kind picks the branch in invoke; what target, extra and input hold depends on it, as set by
     * the constructors.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object input;

    /**
     * Builds a kind 1 continuation: handler receives (path, null) on success or (null, message) on
     * failure, and file is deleted once the server answers with code 200.
     */
    public RequestContinuation(Function2 handler, File file, String path) {
        super(1);
        this.kind = 1;
        this.target = handler;
        this.extra = file;
        this.input = path;
    }

    /**
     * Arguments arrive as input then extra. For kind 0, input is the phone and extra the raw
     * password.
     */
    public RequestContinuation(Object obj, Object input, Object extra, int i) {
        super(1);
        this.kind = i;
        this.target = obj;
        this.input = input;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                String response = (String) obj;
                TokenCallback listener = (TokenCallback) this.target;
                try {
                    if (response == null) {
                        listener.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // Code 200 here is only the first step: the salt from data is
                            // prepended to the raw password, hashed, and sent with the phone to
                            // the login endpoint; the listener is not called here but handed to
                            // the ResponseHandler of that login request.
                            String salt = json.getJSONObject("data").optString("salt");
                            JSONObject body = new JSONObject();
                            body.put("phone", (String) this.input);
                            body.put("password", DialogUtils.hash(salt + ((String) this.extra)));
                            new ApiClient(6).postEncrypted("/user/login/password", body, new ResponseHandler(listener, 12));
                        } else {
                            // optString yields an empty message instead of throwing when msg is
                            // absent.
                            String msg = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                            listener.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    // Covers malformed JSON, a missing data object, and failures from hashing or
                    // posting.
                    listener.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            case 1: {
                String response = (String) obj;
                Function2 onResult = (Function2) this.target;
                try {
                    if (response == null) {
                        // Failure convention for the handler: first argument null, second a
                        // message; success is the reverse.
                        onResult.invoke(null, "网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            ((File) this.extra).delete();
                            onResult.invoke((String) this.input, null);
                        } else {
                            onResult.invoke(null, json.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    onResult.invoke(null, "上传失败");
                }
                return unit;
            }
            default:
                return unit;
        }
    }
}
