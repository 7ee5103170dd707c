/*
 * Parses the raw body of a server reply and reports the outcome to a TokenCallback, with the kind
 * fixed at construction choosing the parser inside invoke. Most kinds expect an envelope holding
 * code, msg and data: code 200 is success, any other code passes msg to onError, and a null body
 * or a parse failure gives a fixed error text. Kinds 8 and 10 read a bare object instead, and kind
 * 17 treats data as optional. Success values range from Boolean.TRUE to strings, a map,
 * ProfileStatistics, Profile and UserToken. Kinds 12 and 13 also store the session in TokenStore
 * before reporting.
 */
package app.auth;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import app.data.TokenStore;

import org.json.JSONObject;

/**
 * Extending Lambda and implementing Function1 lets Kotlin code pass an instance wherever a
 * one-argument callback is expected; normal completion always returns Unit.INSTANCE.
 */
public final class ResponseHandler extends Lambda implements Function1 {

    // Selects which kind of response this handler parses
    public final int kind;

    /**
     * onSuccess is called with values of different types depending on kind, so whoever supplies
     * the callback has to match it to the kind it is paired with.
     */
    public final TokenCallback callback;

    /**
     * super(1) gives Lambda an arity of 1, matching the single argument invoke takes.
     */
    public ResponseHandler(TokenCallback tokenCallback, int kind) {
        super(1);
        this.kind = kind;
        this.callback = tokenCallback;
    }

    /**
     * obj should be the body String or null. Each case casts it before its inner try, so any other
     * type escapes to the outer catch.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            // Kinds 0 to 3, 6, 7, 14 and the default share one shape and report Boolean.TRUE on
            // code 200. Kind 16, negative kinds and kinds above 17 all fall to the default.
            switch (this.kind) {
                case 0:
                    String body = (String) obj;
                    try {
                        if (body == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json = new JSONObject(body);
                            // optInt gives 0 when code is missing or not numeric, so such a body
                            // counts as a failure, and optString gives "" when msg is absent.
                            // Example: {"code":403,"msg":"denied"} leads to onError("denied").
                            if (json.optInt("code") != 200) {
                                this.callback.onError(json.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 1:
                    String body2 = (String) obj;
                    try {
                        if (body2 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json2 = new JSONObject(body2);
                            if (json2.optInt("code") != 200) {
                                this.callback.onError(json2.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 2:
                    String body3 = (String) obj;
                    try {
                        if (body3 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json3 = new JSONObject(body3);
                            if (json3.optInt("code") != 200) {
                                this.callback.onError(json3.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                // AuthSession.changePassword pairs this kind with POST /user/password; data in the
                // reply is not read.
                case 3:
                    String body4 = (String) obj;
                    try {
                        if (body4 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json4 = new JSONObject(body4);
                            if (json4.optInt("code") != 200) {
                                this.callback.onError(json4.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 4:
                    String body5 = (String) obj;
                    try {
                        if (body5 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json5 = new JSONObject(body5);
                            if (json5.optInt("code") != 200) {
                                this.callback.onError(json5.optString("msg"));
                            } else {
                                // The success value is data itself read as a boolean:
                                // {"code":200,"data":false} gives FALSE, and a missing data key
                                // also gives FALSE because optBoolean falls back to false.
                                this.callback.onSuccess(Boolean.valueOf(json5.optBoolean("data")));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 5:
                    String body6 = (String) obj;
                    try {
                        if (body6 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json6 = new JSONObject(body6);
                            if (json6.optInt("code") != 200) {
                                this.callback.onError(json6.optString("msg"));
                            } else {
                                // getJSONObject throws when data is missing or not an object, and
                                // the catch turns that into the fixed error. A data object without
                                // mail succeeds with an empty string.
                                this.callback.onSuccess(json6.getJSONObject("data").optString("mail", ""));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 6:
                    String body7 = (String) obj;
                    try {
                        if (body7 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json7 = new JSONObject(body7);
                            if (json7.optInt("code") != 200) {
                                this.callback.onError(json7.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 7:
                    String body8 = (String) obj;
                    try {
                        if (body8 == null) {
                            // Same flow as kind 0; only the fixed error text differs.
                            this.callback.onError("连接服务器出现问题，请稍后再试！");
                        } else {
                            JSONObject json8 = new JSONObject(body8);
                            if (json8.optInt("code") != 200) {
                                this.callback.onError(json8.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("连接服务器出现问题，请稍后再试！");
                    }
                    return Unit.INSTANCE;
                case 8:
                    String qqBody = (String) obj;
                    // This body is a bare profile object without the code envelope. It is parsed
                    // in a try of its own, so malformed JSON gets the same error as a missing
                    // field.
                    try {
                        JSONObject json9 = qqBody != null ? new JSONObject(qqBody) : null;
                        // isNull is true for both an absent key and an explicit JSON null, so
                        // losing either nickname or figureurl_2 fails the whole result.
                        if (json9 == null || json9.isNull("nickname") || json9.isNull("figureurl_2")) {
                            this.callback.onError("获取QQ用户信息失败！");
                        } else {
                            TokenCallback tokenCallback = this.callback;
                            String qqNickname = json9.getString("nickname");
                            String qqAvatar = json9.getString("figureurl_2");
                            // gender is optional and becomes an empty string when absent, unlike
                            // the two fields checked above.
                            String qqGender = json9.optString("gender");
                            // The map always has the three keys nickname, avatar and gender, with
                            // avatar taken from figureurl_2.
                            tokenCallback.onSuccess(MapsKt.mapOf(new Pair("nickname", qqNickname), new Pair("avatar", qqAvatar), new Pair("gender", qqGender)));
                        }
                    } catch (Exception e) {
                        this.callback.onError("获取QQ用户信息失败！");
                    }
                    return Unit.INSTANCE;
                case 9:
                    String body9 = (String) obj;
                    try {
                        if (body9 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json10 = new JSONObject(body9);
                            if (json10.optInt("code") != 200) {
                                this.callback.onError(json10.optString("msg"));
                            } else {
                                JSONObject data = json10.getJSONObject("data");
                                // getInt throws on a missing or non-numeric counter, so one bad
                                // field fails all four with the fixed error. Example: data
                                // {"following":3,"follower":5,"posts":0,"replies":2} gives
                                // ProfileStatistics(3, 5, 0, 2), in that argument order.
                                this.callback.onSuccess(new ProfileStatistics(data.getInt("following"), data.getInt("follower"), data.getInt("posts"), data.getInt("replies")));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 10:
                    String unionBody = (String) obj;
                    // As with kind 8, unionid is read from the top level, and a parse failure
                    // gets the same error as a missing unionid.
                    try {
                        JSONObject json11 = unionBody != null ? new JSONObject(unionBody) : null;
                        if (json11 == null || json11.isNull("unionid")) {
                            this.callback.onError("\u947e\u5cf0\u5f47unionId\u6fb6\u8fab\u89e6");
                        } else {
                            TokenCallback tokenCallback2 = this.callback;
                            String unionId = json11.getString("unionid");
                            // getString turns a non-string value into text, so a numeric unionid
                            // such as 42 is delivered as "42".
                            Intrinsics.checkNotNullExpressionValue(unionId, "getString(...)");
                            tokenCallback2.onSuccess(unionId);
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u947e\u5cf0\u5f47unionId\u6fb6\u8fab\u89e6");
                    }
                    return Unit.INSTANCE;
                case 11:
                    String body10 = (String) obj;
                    try {
                        if (body10 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json12 = new JSONObject(body10);
                            if (json12.optInt("code") != 200) {
                                this.callback.onError(json12.optString("msg"));
                            } else {
                                JSONObject data2 = json12.getJSONObject("data");
                                // optString gives an empty string for a missing nickname or
                                // avatar, so a sparse data object still builds UserInfo.
                                UserInfo userInfo = new UserInfo(data2.optString("nickname"), data2.optString("avatar"));
                                // The server may send "following" as a boolean, a number or a string
                                Object following = data2.has("following") ? data2.get("following") : null;
                                // Traces: true gives true; 1 (parsed as Integer) gives true and 0
                                // gives false; a number beyond int range such as 5000000000
                                // arrives as Long and gives true; "1" or "TRUE" gives true while
                                // "yes" gives false. An absent key gives null, and a Double such
                                // as 1.0 is not matched by any test; both fall through to
                                // optBoolean, which yields false.
                                boolean isFollowing = following instanceof Boolean ? (Boolean) following : following instanceof Integer ? !Intrinsics.areEqual(following, 0) : following instanceof Long ? !Intrinsics.areEqual(following, 0L) : following instanceof String ? (Intrinsics.areEqual(following, "1") || StringsKt.equals((String) following, "true", true)) : data2.optBoolean("following");
                                this.callback.onSuccess(new Profile(userInfo, isFollowing));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 12:
                    String body11 = (String) obj;
                    try {
                        if (body11 == null) {
                            this.callback.onError("连接服务器出现问题，请稍后再试！");
                        } else {
                            JSONObject json13 = new JSONObject(body11);
                            if (json13.optInt("code") != 200) {
                                this.callback.onError(json13.optString("msg"));
                            } else {
                                JSONObject data3 = json13.getJSONObject("data");
                                // optLong gives 0 when uid is absent, and optString gives an empty
                                // string for each missing text field, so a reply without a token
                                // still passes the null check and stores an empty token.
                                long uid = data3.optLong("uid");
                                String token = data3.optString("token");
                                String nickname = data3.optString("nickname");
                                String avatar = data3.optString("avatar");
                                String salt = data3.optString("salt");
                                Lazy userStoreKeys = TokenStore.prefsLazy;
                                Intrinsics.checkNotNull(token);
                                // The session is saved before onSuccess, so TokenStore already
                                // holds the new values when the callback runs. If saving throws,
                                // the catch reports the fixed error instead.
                                TokenStore.saveSession(uid, token, nickname, avatar, salt);
                                this.callback.onSuccess(new UserToken(token, (int) uid));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("连接服务器出现问题，请稍后再试！");
                    }
                    return Unit.INSTANCE;
                case 13:
                    String body12 = (String) obj;
                    try {
                        if (body12 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json14 = new JSONObject(body12);
                            if (json14.optInt("code") != 200) {
                                this.callback.onError(json14.optString("msg"));
                            } else {
                                JSONObject data4 = json14.getJSONObject("data");
                                long uid2 = data4.optLong("uid");
                                String token2 = data4.optString("token");
                                String nickname2 = data4.optString("nickname");
                                String avatar2 = data4.optString("avatar");
                                String salt2 = data4.optString("salt");
                                Lazy userStoreKeys2 = TokenStore.prefsLazy;
                                Intrinsics.checkNotNull(token2);
                                // Kind 13 repeats kind 12 step for step, including the save before
                                // onSuccess; only its fixed error text differs.
                                TokenStore.saveSession(uid2, token2, nickname2, avatar2, salt2);
                                this.callback.onSuccess(new UserToken(token2, (int) uid2));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 14:
                    String body13 = (String) obj;
                    try {
                        if (body13 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json15 = new JSONObject(body13);
                            if (json15.optInt("code") != 200) {
                                this.callback.onError(json15.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                case 15:
                    String body14 = (String) obj;
                    try {
                        if (body14 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json16 = new JSONObject(body14);
                            if (json16.optInt("code") != 200) {
                                this.callback.onError(json16.optString("msg"));
                            } else {
                                // A missing avatar becomes an empty string, so success can carry
                                // an empty URL, while a missing data object throws and gets the
                                // fixed error.
                                String avatarUrl = json16.getJSONObject("data").optString("avatar");
                                Intrinsics.checkNotNull(avatarUrl);
                                this.callback.onSuccess(avatarUrl);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
                // GET /connect/status for the chat-app row: TRUE only when data.qq is present and
                // not empty (the web sign-in row reads data.ms through LoginResponseHandler 3).
                case 17:
                    String status = (String) obj;
                    try {
                        if (status == null) {
                            // A null body gets this short text, while a parse failure gets the
                            // longer connection text in the catch below.
                            this.callback.onError("网络错误");
                        } else {
                            JSONObject json18 = new JSONObject(status);
                            // The test is written the other way round from the other kinds but
                            // means the same: 200 succeeds, and any other code passes msg on.
                            if (json18.optInt("code") == 200) {
                                JSONObject data5 = json18.optJSONObject("data");
                                // Examples: data {"qq":"abc"} gives TRUE; {"qq":""}, {"qq":null}
                                // or no data object at all give FALSE rather than an error.
                                boolean hasQq = data5 != null && !data5.isNull("qq") && data5.optString("qq").length() > 0;
                                this.callback.onSuccess(Boolean.valueOf(hasQq));
                            } else {
                                this.callback.onError(json18.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("连接服务器出现问题，请稍后再试！");
                    }
                    return Unit.INSTANCE;
                default:
                    String body15 = (String) obj;
                    try {
                        if (body15 == null) {
                            this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                        } else {
                            JSONObject json17 = new JSONObject(body15);
                            if (json17.optInt("code") != 200) {
                                this.callback.onError(json17.optString("msg"));
                            } else {
                                this.callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    } catch (Exception e) {
                        this.callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Exceptions not handled locally are rethrown unchanged even when checked. These are
            // failed casts.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the caught throwable propagates
        // with its own type and stack trace; the declared return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
