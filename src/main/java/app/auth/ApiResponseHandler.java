/*
 * A one-argument Kotlin function object that takes a raw response string, turns it into a result
 * for a SimpleCallback, and returns Unit on every path. The variant number fixed at construction
 * chooses the parsing: variant 1 reads a list of chat partners, while 0, 2 and any other value
 * only check the status and report Boolean.TRUE. All paths share the same envelope: a null string
 * is reported as a network failure, a JSON "code" of 200 means success, any other code forwards
 * the "msg" text, and any exception during parsing is reported with a fixed parse-error text.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import util.range.IntProgressionIterator;

public final class ApiResponseHandler extends Lambda implements Function1 {

    /**
     * Chooses the switch branch in invoke; only 0, 1 and 2 have their own cases, and every other
     * value falls to default, which behaves like 0 and 2.
     */
    public final int variant;

    /**
     * Gets onSuccess or onError from invoke; because onSuccess is called inside the try, an
     * exception thrown by it makes the catch call onError afterwards.
     */
    public final SimpleCallback callback;

    public ApiResponseHandler(SimpleCallback callback, int variant) {
        // Lambda takes the arity; 1 matches the single argument that invoke expects.
        super(1);
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        // The cast sits outside the try blocks, so an argument that is neither null nor a String
        // throws ClassCastException to the caller instead of reaching onError.
        String response = (String) obj;
        switch (this.variant) {
            case 0: {
                SimpleCallback callback = this.callback;
                try {
                    // A null response is the transport-failure signal; it is reported with a fixed
                    // text and no parsing is attempted.
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        // optInt yields 0 when "code" is missing or cannot be read as a number, so
                        // such a body takes the error branch.
                        if (json.optInt("code") == 200) {
                            result = Unit.INSTANCE;
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            // optString gives an empty string when "msg" is absent, so onError may
                            // receive "".
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON syntax errors, missing keys, a failed not-null check and
                    // anything thrown by the callback's own onSuccess, all reported with one fixed
                    // parse-error text.
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
            case 1: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // getJSONObject and getJSONArray throw when a key is missing or has
                            // the wrong type, so a 200 response without data.list ends in the
                            // catch rather than in an empty success.
                            JSONArray items = json.getJSONObject("data").getJSONArray("list");
                            // Indices run from 0 to length - 1; an empty array gives an empty
                            // range, and onSuccess then receives an empty list.
                            IntRange indices = RangesKt.until(0, items.length());
                            // The capacity is only a hint, taken from collectionSizeOrDefault with
                            // 10 as the fallback; the list grows as needed.
                            ArrayList partners = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                // An IntRange iterator is an IntIterator, so nextInt yields the
                                // primitive index; each entry must itself be an object, or
                                // getJSONObject throws and no list is delivered.
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                // Missing numeric fields read as 0 and missing text fields as
                                // empty strings, so a sparse item still yields a ChatPartner
                                // rather than an error.
                                long partnerId = item.optLong("partnerId");
                                String partnerNickname = item.optString("partnerNickname");
                                Intrinsics.checkNotNullExpressionValue(partnerNickname, "optString(...)");
                                String partnerAvatar = item.optString("partnerAvatar");
                                Intrinsics.checkNotNullExpressionValue(partnerAvatar, "optString(...)");
                                String lastTime = item.optString("lastTime");
                                Intrinsics.checkNotNullExpressionValue(lastTime, "optString(...)");
                                String lastMessage = item.optString("lastMessage");
                                Intrinsics.checkNotNullExpressionValue(lastMessage, "optString(...)");
                                partners.add(new ChatPartner(partnerId, partnerNickname, partnerAvatar, lastTime, lastMessage, item.optInt("unreadCount")));
                            }
                            // An ArrayList is Serializable, which SimpleCallback.onSuccess
                            // requires.
                            callback.onSuccess(partners);
                            result = Unit.INSTANCE;
                        } else {
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
            case 2: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Same status-only handling as variant 0.
                        if (json.optInt("code") == 200) {
                            result = Unit.INSTANCE;
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
            default: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Any variant other than 0, 1 or 2 lands here and behaves exactly like 0
                        // and 2.
                        if (json.optInt("code") == 200) {
                            result = Unit.INSTANCE;
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
        }
        // Results travel only through the callback; the returned value is Unit in every branch.
        return result;
    }
}
