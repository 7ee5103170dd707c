/*
 * Function object that parses a raw response string into a list for a SimpleCallback and returns
 * Unit, using a CompositeAdapter to turn each JSON item into a domain object. The variant chosen
 * at construction picks the source array and the converter: 2 and 3 read "data.messages" through
 * parseDirectMessage, while 0, 1 and any other value read "data.list" through parseProfile. All
 * variants share one envelope: a null input is a network failure, a "code" of 200 means success,
 * other codes forward "msg", and any exception is reported with a fixed parse-error text,
 * including one from the converter or the callback.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import app.commandbridge.CompositeAdapter;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import util.range.IntProgressionIterator;

public final class ListResponseHandler extends Lambda implements Function1 {

    /**
     * Values 0, 1 and any unlisted value give identical profile parsing; 2 and 3 give identical
     * message parsing.
     */
    public final int variant;

    /**
     * Receives the parsed ArrayList through onSuccess, which accepts it because ArrayList is
     * Serializable.
     */
    public final SimpleCallback callback;

    /**
     * Passed as the first argument to CompositeAdapter.parseProfile or parseDirectMessage for
     * every item, without a null check here.
     */
    public final CompositeAdapter adapter;

    public ListResponseHandler(SimpleCallback callback, CompositeAdapter profileConverter, int variant) {
        // Arity 1 matches the single argument that invoke expects.
        super(1);
        this.variant = variant;
        this.callback = callback;
        this.adapter = profileConverter;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        // The cast is outside every try, so a non-String argument throws ClassCastException to the
        // caller rather than reaching onError.
        String response = (String) obj;
        switch (this.variant) {
            case 0: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        // optInt reads a missing or non-numeric "code" as 0, which takes the error
                        // branch.
                        if (json.optInt("code") == 200) {
                            // getJSONObject and getJSONArray throw on a missing key or wrong type,
                            // so a 200 body without data.list becomes a parse error, not an empty
                            // success.
                            JSONArray items = json.getJSONObject("data").getJSONArray("list");
                            // The range is 0 until length; an array of length 0 yields an empty
                            // list passed to onSuccess.
                            IntRange indices = RangesKt.until(0, items.length());
                            CompositeAdapter profileConverter = this.adapter;
                            // Capacity hint from collectionSizeOrDefault, with 10 as the fallback.
                            ArrayList profiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                // A null item makes this check throw NullPointerException, which
                                // the catch turns into the parse-error report.
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                // Items are converted one by one in array order, so the list keeps
                                // the server's order; if parseProfile throws on any item, no list
                                // is delivered.
                                profiles.add(CompositeAdapter.parseProfile(profileConverter, item));
                            }
                            // onSuccess runs inside the try, so an exception thrown from it lands
                            // in the catch and the callback then also gets onError.
                            callback.onSuccess(profiles);
                            result = Unit.INSTANCE;
                        } else {
                            // optString returns an empty string when "msg" is absent, so onError
                            // may receive "".
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                } catch (Exception e) {
                    // One fixed text covers every parse and conversion failure, so the caller
                    // cannot tell them apart.
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
            // Identical to variant 0, step for step.
            case 1: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONArray items = json.getJSONObject("data").getJSONArray("list");
                            IntRange indices = RangesKt.until(0, items.length());
                            CompositeAdapter profileConverter = this.adapter;
                            ArrayList profiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                profiles.add(CompositeAdapter.parseProfile(profileConverter, item));
                            }
                            callback.onSuccess(profiles);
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
            // Differs from the profile variants only in the array key "messages" and the
            // converter.
            case 2: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // A response that carries "list" instead of "messages" throws here and
                            // is reported as a parse error.
                            JSONArray items = json.getJSONObject("data").getJSONArray("messages");
                            IntRange indices = RangesKt.until(0, items.length());
                            CompositeAdapter profileConverter = this.adapter;
                            ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                // parseDirectMessage receives the same shared adapter as the
                                // profile branches.
                                messages.add(CompositeAdapter.parseDirectMessage(profileConverter, item));
                            }
                            callback.onSuccess(messages);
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
            // Identical to variant 2.
            case 3: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONArray items = json.getJSONObject("data").getJSONArray("messages");
                            IntRange indices = RangesKt.until(0, items.length());
                            CompositeAdapter profileConverter = this.adapter;
                            ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                messages.add(CompositeAdapter.parseDirectMessage(profileConverter, item));
                            }
                            callback.onSuccess(messages);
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
            // Any variant other than 0 to 3 lands here and behaves exactly like 0 and 1.
            default: {
                SimpleCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONArray items = json.getJSONObject("data").getJSONArray("list");
                            IntRange indices = RangesKt.until(0, items.length());
                            CompositeAdapter profileConverter = this.adapter;
                            ArrayList profiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                profiles.add(CompositeAdapter.parseProfile(profileConverter, item));
                            }
                            callback.onSuccess(profiles);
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
        }
        // Unit in every branch; the parsed data goes out only through the callback.
        return result;
    }
}
