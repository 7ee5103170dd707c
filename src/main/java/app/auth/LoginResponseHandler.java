/*
 * Turns one raw reply body into a LoginCallback outcome. The constructor fixes $kind and callback,
 * and invoke casts its argument to String, branches on $kind and returns Unit.INSTANCE. The
 * server-envelope kinds read code and msg. Most of the remaining kinds treat only code -1 as
 * failure and never check for 200. Each branch builds a UserToken, XstsToken, JavaProfile,
 * JavaGameInfo or GameStatus, or a Boolean or String, and hands it to onSuccess. Extending the
 * Kotlin Lambda base and implementing Function1 lets an instance be passed wherever a one-argument
 * Kotlin function is expected.
 */
package app.auth;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Handles login and account responses, with $kind choosing how the body is parsed and what
 * onSuccess receives. Kinds 0 to 4, 9 and the default use the code-200 envelope and catch their
 * own exceptions. Kinds 5 to 8 and 10 to 12 catch theirs too, and report a null or malformed
 * body with their own failure message.
 */
public final class LoginResponseHandler extends Lambda implements Function1 {

    /**
     * Picks the branch in invoke and is set once in the constructor, so one instance always parses
     * replies the same way.
     */
    public final int $kind;
    public final LoginCallback callback;

    public LoginResponseHandler(LoginCallback loginCallback, int kind) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes exactly one argument, matching
        // Function1.
        super(1);
        this.$kind = kind;
        this.callback = loginCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The outer catch only rethrows, so a body that is not a String reaches the caller as the
        // cast's exception.
        try {
            // A null argument casts to a null str. The envelope kinds test str for null, while the
            // other kinds ignore str and check obj themselves.
            String str = (String) obj;
            switch (this.$kind) {
            case 0:
                LoginCallback loginCallback = this.callback;
                try {
                    // A null body means no reply text arrived, so nothing is parsed and the fixed
                    // network message is sent instead.
                    if (str == null) {
                        loginCallback.onError("网络错误");
                    } else {
                        JSONObject jSONObject = new JSONObject(str);
                        // optInt yields 0 when code is absent or not a number, so a body like
                        // {"msg":"x"} takes the error branch and reports "x".
                        if (jSONObject.optInt("code") == 200) {
                            // isNull is true both for a missing key and for a JSON null, and
                            // either case gives the placeholder UserToken(null, -1).
                            if (jSONObject.isNull("data")) {
                                loginCallback.onSuccess(new UserToken(null, -1));
                            } else {
                                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                                // A data value that is not an object, or an object with no token
                                // key, also yields the placeholder rather than an error.
                                if (optJSONObject == null || !optJSONObject.has("token")) {
                                    loginCallback.onSuccess(new UserToken(null, -1));
                                } else {
                                    // With token present but uid absent, optInt gives 0, so the
                                    // result is UserToken(token, 0) and not the -1 placeholder
                                    // uid.
                                    loginCallback.onSuccess(new UserToken(optJSONObject.optString("token"), optJSONObject.optInt("uid")));
                                }
                            }
                        } else {
                            // optString returns an empty string when msg is missing, so onError
                            // can receive ""; the Kotlin check below throws only on null.
                            String optString = jSONObject.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            loginCallback.onError(optString);
                        }
                    }
                } catch (Exception e) {
                    // Catches JSONException from a malformed body, and any exception thrown by the
                    // callback inside the try, and reports the generic server message.
                    loginCallback.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            // Kinds 1, 2 and default share this logic: code 200 alone means success, and data is
            // never read.
            case 1:
                LoginCallback loginCallback2 = this.callback;
                try {
                    if (str == null) {
                        loginCallback2.onError("网络错误");
                    } else {
                        JSONObject jSONObject2 = new JSONObject(str);
                        if (jSONObject2.optInt("code") == 200) {
                            loginCallback2.onSuccess(Boolean.TRUE);
                        } else {
                            String optString2 = jSONObject2.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                            loginCallback2.onError(optString2);
                        }
                    }
                } catch (Exception e) {
                    loginCallback2.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 2:
                LoginCallback loginCallback3 = this.callback;
                try {
                    if (str == null) {
                        loginCallback3.onError("网络错误");
                    } else {
                        JSONObject jSONObject3 = new JSONObject(str);
                        if (jSONObject3.optInt("code") == 200) {
                            loginCallback3.onSuccess(Boolean.TRUE);
                        } else {
                            String optString3 = jSONObject3.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                            loginCallback3.onError(optString3);
                        }
                    }
                } catch (Exception e) {
                    loginCallback3.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 3:
                LoginCallback loginCallback4 = this.callback;
                try {
                    if (str == null) {
                        loginCallback4.onError("网络错误");
                    } else {
                        JSONObject jSONObject4 = new JSONObject(str);
                        // Code 200 always succeeds here; missing data only makes the flag false
                        // instead of producing an error.
                        if (jSONObject4.optInt("code") == 200) {
                            JSONObject optJSONObject2 = jSONObject4.optJSONObject("data");
                            boolean hasMs = false;
                            // hasMs becomes true only when data is an object and ms is present,
                            // not null, and non-empty as a string. Example: "ms":"" gives false,
                            // while "ms":5 gives true because optString turns 5 into "5".
                            if (optJSONObject2 != null && !optJSONObject2.isNull("ms")) {
                                String optString4 = optJSONObject2.optString("ms");
                                Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                                if (optString4.length() > 0) {
                                    hasMs = true;
                                }
                            }
                            loginCallback4.onSuccess(Boolean.valueOf(hasMs));
                        } else {
                            String optString5 = jSONObject4.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
                            loginCallback4.onError(optString5);
                        }
                    }
                } catch (Exception e) {
                    loginCallback4.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 4:
                LoginCallback loginCallback5 = this.callback;
                try {
                    if (str == null) {
                        loginCallback5.onError("网络错误");
                    } else {
                        JSONObject jSONObject5 = new JSONObject(str);
                        if (jSONObject5.optInt("code") == 200) {
                            // getJSONObject throws when data is missing or not an object, and the
                            // catch reports that as the generic server message. Kind 0 yields a
                            // placeholder token in the same situation.
                            JSONObject jSONObjectJSONObject = jSONObject5.getJSONObject("data");
                            // A missing token or uid becomes "" or 0 rather than a failure.
                            loginCallback5.onSuccess(new UserToken(jSONObjectJSONObject.optString("token"), jSONObjectJSONObject.optInt("uid")));
                        } else {
                            String optString6 = jSONObject5.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
                            loginCallback5.onError(optString6);
                        }
                    }
                } catch (Exception e) {
                    loginCallback5.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 5:
                // Logs a fixed text only, not the body, unlike kinds 7, 8 and 11.
                Log.d("XSTS", "response received");
                try {
                    // A null body makes checkNotNull throw NullPointerException, which the catch
                    // below turns into the plain failure message.
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject6 = new JSONObject((String) obj);
                    // Only code -1 counts as a server-side failure. Any other code, including a
                    // missing one read as 0, goes on to token parsing.
                    if (jSONObject6.optInt("code") == -1) {
                        this.callback.onError("获取XSTS授权失败！您的微软账号可能没有基岩版的游玩记录！");
                    } else {
                        // The key is the capitalised Token; when it is absent optString gives "",
                        // so a success can carry an empty token.
                        String optString7 = jSONObject6.optString("Token");
                        JSONObject optJSONObject3 = jSONObject6.optJSONObject("DisplayClaims");
                        // Walks DisplayClaims, then the xui array, then its first element. Any
                        // missing link, including an empty xui array, leaves null for the next
                        // step.
                        JSONArray jSONArrayOptJSONArray = optJSONObject3 != null ? optJSONObject3.optJSONArray("xui") : null;
                        JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray != null ? jSONArrayOptJSONArray.optJSONObject(0) : null;
                        String strOptString = jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optString("uhs") : null;
                        // This is null only when a link in that chain was missing. A present first
                        // element without uhs yields "" and still succeeds. Example: "xui":[{}]
                        // gives XstsToken(token, "", "", "").
                        if (strOptString == null) {
                            this.callback.onError("获取XSTS授权失败！");
                        } else {
                            LoginCallback loginCallback6 = this.callback;
                            // optString never returns null, so this check always passes.
                            Intrinsics.checkNotNull(optString7);
                            // xid and gtg come from the same first xui element as uhs and default
                            // to "" when absent.
                            loginCallback6.onSuccess(new XstsToken(optString7, strOptString, jSONObjectOptJSONObject.optString("xid"), jSONObjectOptJSONObject.optString("gtg")));
                        }
                    }
                } catch (Exception e) {
                    this.callback.onError("获取XSTS授权失败！");
                }
                return Unit.INSTANCE;
            // Parses the same way as kind 5, with a different -1 message. Only Token and uhs are
            // kept, and xid and gtg are passed as null.
            case 6:
                Log.d("XSTS", "response received");
                try {
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject7 = new JSONObject((String) obj);
                    if (jSONObject7.optInt("code") == -1) {
                        this.callback.onError("获取XSTS授权失败！您的微软账号可能尚未使用XboxLive游玩游戏！");
                    } else {
                        String optString8 = jSONObject7.optString("Token");
                        JSONObject optJSONObject4 = jSONObject7.optJSONObject("DisplayClaims");
                        String strOptString2 = null;
                        JSONArray jSONArrayOptJSONArray2 = optJSONObject4 != null ? optJSONObject4.optJSONArray("xui") : null;
                        JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray2 != null ? jSONArrayOptJSONArray2.optJSONObject(0) : null;
                        if (jSONObjectOptJSONObject2 != null) {
                            strOptString2 = jSONObjectOptJSONObject2.optString("uhs");
                        }
                        if (strOptString2 == null) {
                            this.callback.onError("获取XSTS授权失败！");
                        } else {
                            LoginCallback loginCallback7 = this.callback;
                            Intrinsics.checkNotNull(optString8);
                            loginCallback7.onSuccess(new XstsToken(optString8, strOptString2, null, null));
                        }
                    }
                } catch (Exception e) {
                    this.callback.onError("获取XSTS授权失败！");
                }
                return Unit.INSTANCE;
            case 7:
                // Logs the whole body; String.valueOf writes "null" for a null argument instead of
                // throwing.
                Log.d("Java-Profile", String.valueOf(obj));
                try {
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject8 = new JSONObject((String) obj);
                    // code is compared as a string, so only the exact text player.found succeeds;
                    // a numeric or missing code fails.
                    if (Intrinsics.areEqual(jSONObject8.optString("code"), "player.found")) {
                        JSONObject jSONObjectOptJSONObject3 = jSONObject8.optJSONObject("data");
                        // A missing data or player object makes checkNotNull throw, which ends in
                        // the same failure message as a wrong code.
                        Intrinsics.checkNotNull(jSONObjectOptJSONObject3);
                        JSONObject jSONObjectOptJSONObject4 = jSONObjectOptJSONObject3.optJSONObject("player");
                        Intrinsics.checkNotNull(jSONObjectOptJSONObject4);
                        // username and skin_texture default to "" when absent, so JavaProfile gets
                        // no null from here.
                        String strOptString3 = jSONObjectOptJSONObject4.optString("username");
                        Intrinsics.checkNotNullExpressionValue(strOptString3, "optString(...)");
                        String strOptString4 = jSONObjectOptJSONObject4.optString("skin_texture");
                        Intrinsics.checkNotNullExpressionValue(strOptString4, "optString(...)");
                        this.callback.onSuccess(new JavaProfile(strOptString3, strOptString4));
                    } else {
                        this.callback.onError("获取Minecraft玩家信息失败！");
                    }
                } catch (Exception e) {
                    this.callback.onError("获取Minecraft玩家信息失败！");
                }
                return Unit.INSTANCE;
            case 8:
                Log.d("Minecraft-Profile", String.valueOf(obj));
                try {
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject9 = new JSONObject((String) obj);
                    // Code -1 fails. Any other parsed body succeeds with id and name, each "" when
                    // absent.
                    if (jSONObject9.optInt("code") == -1) {
                        this.callback.onError("获取Minecraft玩家信息失败！");
                    } else {
                        LoginCallback loginCallback8 = this.callback;
                        String strOptString5 = jSONObject9.optString("id");
                        Intrinsics.checkNotNullExpressionValue(strOptString5, "optString(...)");
                        String strOptString6 = jSONObject9.optString("name");
                        Intrinsics.checkNotNullExpressionValue(strOptString6, "optString(...)");
                        loginCallback8.onSuccess(new JavaGameInfo(strOptString5, strOptString6));
                    }
                } catch (Exception e) {
                    this.callback.onError("获取Minecraft玩家信息失败！");
                }
                return Unit.INSTANCE;
            // On code 200 this kind always succeeds with a role string; missing data never
            // produces an error.
            case 9:
                LoginCallback loginCallback9 = this.callback;
                try {
                    if (str == null) {
                        loginCallback9.onError("网络错误");
                    } else {
                        JSONObject jSONObject10 = new JSONObject(str);
                        if (jSONObject10.optInt("code") == 200) {
                            JSONObject optJSONObject5 = jSONObject10.optJSONObject("data");
                            // This is null only when data is missing or not an object. Data
                            // without role gives "" from optString, and both cases end as ""
                            // below.
                            String strOptString7 = optJSONObject5 != null ? optJSONObject5.optString("role") : null;
                            if (strOptString7 != null) {
                                // Reuses the obj parameter to hold the result, so onSuccess
                                // receives a String and not the raw body.
                                obj = strOptString7;
                            } else {
                                obj = "";
                            }
                            loginCallback9.onSuccess(obj);
                        } else {
                            String optString9 = jSONObject10.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString9, "optString(...)");
                            loginCallback9.onError(optString9);
                        }
                    }
                } catch (Exception e) {
                    loginCallback9.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 10:
                // As in kind 12, code -1 fails and any other body succeeds, here with
                // access_token, which is "" when absent.
                Log.d("Minecraft", "response received");
                try {
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject11 = new JSONObject((String) obj);
                    if (jSONObject11.optInt("code") == -1) {
                        this.callback.onError("获取Minecraft服务授权失败！");
                    } else {
                        LoginCallback loginCallback10 = this.callback;
                        String strOptString8 = jSONObject11.optString("access_token");
                        Intrinsics.checkNotNullExpressionValue(strOptString8, "optString(...)");
                        loginCallback10.onSuccess(strOptString8);
                    }
                } catch (Exception e) {
                    this.callback.onError("获取Minecraft服务授权失败！");
                }
                return Unit.INSTANCE;
            case 11:
                Log.d("Minecraft-Store", String.valueOf(obj));
                try {
                    Intrinsics.checkNotNull(obj);
                    // A missing "items" array reports neither game as owned. Only a null or malformed
                    // body calls onError.
                    JSONArray jSONArrayOptJSONArray3 = new JSONObject((String) obj).optJSONArray("items");
                    boolean hasJava = false;
                    boolean hasBedrock = false;
                    if (jSONArrayOptJSONArray3 != null) {
                        // Scans every item. An element that is not an object gives a null name and
                        // matches neither check, and a repeated name just sets the same flag
                        // again. Example: items holding only the first compared name gives
                        // GameStatus(true, false).
                        for (int i = 0; i < jSONArrayOptJSONArray3.length(); i++) {
                            JSONObject jSONObjectOptJSONObject5 = jSONArrayOptJSONArray3.optJSONObject(i);
                            String strOptString9 = jSONObjectOptJSONObject5 != null ? jSONObjectOptJSONObject5.optString("name") : null;
                            if (Intrinsics.areEqual(strOptString9, "game_minecraft")) {
                                hasJava = true;
                            } else if (Intrinsics.areEqual(strOptString9, "game_minecraft_bedrock")) {
                                hasBedrock = true;
                            }
                        }
                    }
                    GameStatus gameStatus = new GameStatus(hasJava, hasBedrock);
                    LoginCallback loginCallback11 = this.callback;
                    obj = gameStatus;
                    loginCallback11.onSuccess(obj);
                } catch (Exception e) {
                    this.callback.onError("获取游戏购买信息失败！");
                }
                return Unit.INSTANCE;
            case 12:
                Log.d("XboxLive", "response received");
                try {
                    Intrinsics.checkNotNull(obj);
                    JSONObject jSONObject12 = new JSONObject((String) obj);
                    // Code -1 fails; otherwise the capitalised Token value is returned, "" when
                    // absent.
                    if (jSONObject12.optInt("code") == -1) {
                        this.callback.onError("获取XboxLive授权失败！");
                    } else {
                        LoginCallback loginCallback12 = this.callback;
                        String strOptString10 = jSONObject12.optString("Token");
                        Intrinsics.checkNotNullExpressionValue(strOptString10, "optString(...)");
                        loginCallback12.onSuccess(strOptString10);
                    }
                } catch (Exception e) {
                    this.callback.onError("获取XboxLive授权失败！");
                }
                return Unit.INSTANCE;
            // Any kind not listed above lands here and behaves exactly like kinds 1 and 2.
            default:
                LoginCallback loginCallback13 = this.callback;
                try {
                    if (str == null) {
                        loginCallback13.onError("网络错误");
                    } else {
                        JSONObject jSONObject13 = new JSONObject(str);
                        if (jSONObject13.optInt("code") == 200) {
                            loginCallback13.onSuccess(Boolean.TRUE);
                        } else {
                            String optString10 = jSONObject13.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString10, "optString(...)");
                            loginCallback13.onError(optString10);
                        }
                    }
                } catch (Exception e) {
                    loginCallback13.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Receives a ClassCastException from the String cast, or anything thrown out of a
            // catch block. rethrow passes it on unchanged, and its RuntimeException return type
            // only lets the call follow throw.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails at run time and the original object is
        // thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
