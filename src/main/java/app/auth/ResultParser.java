/*
 * Turns a server response string into a callback outcome, with kind choosing how the JSON is read.
 * Each kind treats a null response, a code other than 200 and any exception thrown while parsing
 * as errors, reporting either the server's msg or a fixed message. Success produces Boolean.TRUE,
 * a Boolean flag, a list, or an object built from the data field. Kinds 0, 2, 3, 4 and every value
 * outside 0 to 8 share the same acknowledgement handling.
 */
package app.auth;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class ResultParser extends Lambda implements Function1 {
    public final Callback callback;
    /**
     * Fixed at construction and read on every invoke; the callback is never replaced either.
     */
    public final int kind;

    public ResultParser(Callback callback, int i) {
        super(1);
        this.kind = i;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Callback callback = this.callback;
        switch (i) {
            // Plain acknowledgement: code 200 means success with TRUE; getInt and getString throw
            // if code or msg is missing, which lands in the catch and yields the fixed connection
            // message.
            case 0: {
                // The cast to String happens before the try, so a non-String argument throws
                // ClassCastException out to the caller instead of reaching onError.
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Example: {"code":200} gives onSuccess(TRUE); {"code":403,"msg":"x"}
                        // gives onError("x"); {"code":403} throws in getString and gives the fixed
                        // message.
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Reads the eight permission flags from data; optBoolean gives false for any flag the
            // server omits, so a sparse data object still yields a PostPermission with those flags
            // false.
            case 1: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        // Kinds 1, 5 and 8 report this escaped fixed message instead of the
                        // readable one used by the other kinds.
                        callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            // getJSONObject throws if data is missing, routing to the catch.
                            JSONObject data = json.getJSONObject("data");
                            boolean like = data.optBoolean("like");
                            boolean edit = data.optBoolean("edit");
                            boolean delete = data.optBoolean("delete");
                            boolean replyDelete = data.optBoolean("reply_delete");
                            boolean prime = data.optBoolean("prime");
                            boolean recommend = data.optBoolean("recommend");
                            boolean ban = data.optBoolean("ban");
                            boolean top = data.optBoolean("top");
                            callback.onSuccess(new PostPermission(like, edit, delete, replyDelete, prime, recommend, ban, top));
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                }
                return unit;
            }
            // Same handling as kind 0.
            case 2: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Same handling as kind 0.
            case 3: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Same handling as kind 0.
            case 4: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Unlike kinds 0 to 4, reads code with optInt: a missing code reads as 0 and goes to
            // the error branch, where optString gives an empty message rather than throwing if msg
            // is absent.
            case 5: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Example: {"msg":"m"} with no code reads code 0 and reports m.
                        if (json.optInt("code") == 200) {
                            JSONObject data = json.getJSONObject("data");
                            // Both arrays must exist; getJSONArray throws otherwise and the whole
                            // result becomes the fixed error, even if the other fields are
                            // present.
                            JSONArray admins = data.getJSONArray("admins");
                            JSONArray topPosts = data.getJSONArray("topPosts");
                            ArrayList adminList = new ArrayList();
                            int length = admins.length();
                            // Admins keep array order; missing fields default to 0 for uid and to
                            // empty strings for the text fields.
                            for (int index = 0; index < length; index++) {
                                JSONObject admin = admins.getJSONObject(index);
                                adminList.add(new CategoryAdmin(admin.optInt("uid"), admin.optString("nickname"), admin.optString("avatar"), admin.optString("role")));
                            }
                            ArrayList topPostList = new ArrayList();
                            int topPostCount = topPosts.length();
                            // Example: an entry holding only an id of 7 yields a top post with an
                            // empty title and id 7.
                            for (int index = 0; index < topPostCount; index++) {
                                JSONObject post = topPosts.getJSONObject(index);
                                topPostList.add(new CategoryTopPost(post.optString("title"), post.optInt("id")));
                            }
                            // Category fields come from data itself with the same defaults; a
                            // non-object element in either array would already have made
                            // getJSONObject throw.
                            callback.onSuccess(new CategoryData(data.optInt("id"), data.optString("name"), data.optString("icon"), data.optInt("posts_num"), data.optString("description"), adminList, topPostList));
                        } else {
                            String msg = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    // A bad element in either array discards the partly built lists, so nothing
                    // reaches onSuccess.
                    callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                }
                return unit;
            }
            // Checks the error branch first; on success data must be an array, and each element
            // becomes a reply entry.
            case 6: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") != 200) {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        } else {
                            // getJSONArray throws if data is missing or is not an array, so that
                            // case yields the fixed message.
                            JSONArray data = json.getJSONArray("data");
                            // An empty array gives onSuccess an empty list rather than an error.
                            ArrayList replies = new ArrayList();
                            int length = data.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject reply = data.getJSONObject(index);
                                // Missing numeric fields default to 0 and missing text fields to
                                // empty strings.
                                replies.add(new ReplyInProfile(reply.optInt("id"), reply.optInt("post_id"), reply.optString("content"), reply.optString("created_at"), reply.optString("post_title")));
                            }
                            // The list is handed over as a raw ArrayList of ReplyInProfile.
                            callback.onSuccess(replies);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Reports the liked flag from data as a Boolean; a missing liked reads as false, but a
            // missing data object throws into the catch, and a non-200 code with no msg reports an
            // empty message.
            case 7: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") != 200) {
                            String msg = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                            callback.onError(msg);
                        } else {
                            // Example: {"code":200,"data":{}} reports FALSE.
                            callback.onSuccess(Boolean.valueOf(json.getJSONObject("data").optBoolean("liked")));
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
            // Acknowledgement like kind 0, but msg is read with optString and failures use the
            // escaped fixed message.
            case 8: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                }
                return unit;
            }
            // Every kind outside 0 to 8 gets the kind 0 handling.
            default: {
                String response = (String) obj;
                try {
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 200) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String msg = json.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                            callback.onError(msg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return unit;
            }
        }
    }
}
