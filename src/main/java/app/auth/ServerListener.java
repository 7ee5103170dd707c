/*
 * Turns one server or game reply into a single callback call; kind decides both how the reply is
 * parsed and which callback type target is cast to. The kind given at construction must therefore
 * match the target's type, and the argument must be a JSONObject for kind 1 and a String for the
 * other kinds. For kinds 0 and 2, a null body, text that is not JSON or a missing required field
 * all end in the same generic message. A reply with a code other than 200 passes on the server's
 * msg. Other kinds return without calling anything.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Response handler picked by kind. 0: the GET /app/update answer, reported as an UpdateInfo to a
 * Callback. 1: the game's reply to getlocalplayername (a JSONObject frame), whose body's
 * localplayername goes to the LocalPlayerTarget (the FloatingWindowService). 2: the POST /base/upload answer,
 * reported as (stored path, null) or (null, message) to a Function2. A null body means the request
 * failed.
 */
public final class ServerListener extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public ServerListener(int kind, Object target) {
        // Arity 1 for the Kotlin Lambda base, matching invoke's single argument.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Checked before the String cast below, because this kind's argument is a JSONObject frame
        // and not text.
        if (this.kind == 1) {
            // Every command aimed at the local player ("me") reads this name.
            ((LocalPlayerTarget) this.target).setLocalPlayerName(((JSONObject) obj).optJSONObject("body").optString("localplayername"));
            return Unit.INSTANCE;
        }
        String body = (String) obj;
        switch (this.kind) {
            case 0: {
                Callback callback = (Callback) this.target;
                try {
                    if (body == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(body);
                        // optInt returns 0 when code is missing or not a number, so such a reply
                        // is treated as an error and reports msg, which may be empty.
                        if (json.optInt("code") != 200) {
                            callback.onError(json.optString("msg"));
                        } else {
                            // getJSONObject throws when data is missing, and the catch below turns
                            // that into the generic connection message.
                            JSONObject data = json.getJSONObject("data");
                            // No apk object means there is nothing to download.
                            JSONObject apk = data.optJSONObject("apk");
                            // Each apk field uses optString, so a missing field becomes an empty
                            // string rather than failing the whole update check.
                            ApkInfo apkInfo = apk == null ? null : new ApkInfo(apk.optString("version"),
                                    apk.optString("description"), apk.optString("url"), apk.optString("type"));
                            // optBoolean makes a missing update flag false, so the callback still
                            // gets an UpdateInfo.
                            callback.onSuccess(new UpdateInfo(data.optBoolean("update"), apkInfo));
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function2 callback = (Function2) this.target;
                try {
                    if (body == null) {
                        callback.invoke(null, "连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code") != 200) {
                            callback.invoke(null, json.optString("msg"));
                        } else {
                            // getString throws when data or url is missing, so a 200 reply without
                            // a url still reaches the catch and reports (null, generic message).
                            callback.invoke(json.getJSONObject("data").getString("url"), null);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null, "连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
