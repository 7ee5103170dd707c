/*
 * Parses task-related server replies for a DataCallback, with $kind choosing the shape. Kind 0
 * returns a single rewards array; every other kind returns a list of Activity2 records. Both
 * branches need code 200, report msg otherwise, and turn any exception inside their try into a
 * fixed parse-error message.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public final class TaskResponseHandler extends Lambda implements Function1 {

    public final int $kind;
    public final DataCallback callback;

    public TaskResponseHandler(DataCallback dataCallback, int kind) {
        super(1);
        this.$kind = kind;
        this.callback = dataCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast sits outside any try, so a non-String argument throws ClassCastException to the
        // caller. A null argument casts fine and is handled below.
        String str = (String) obj;
        switch (this.$kind) {
            case 0:
                DataCallback dataCallback = this.callback;
                try {
                    if (str == null) {
                        dataCallback.onError("网络错误");
                    } else {
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.optInt("code") == 200) {
                            // getJSONObject throws when data is missing, which ends at the
                            // parse-error message. A missing rewards array is replaced by an empty
                            // one, so {"code":200,"data":{}} succeeds with [].
                            JSONArray optJSONArray = jSONObject.getJSONObject("data").optJSONArray("rewards");
                            if (optJSONArray == null) {
                                optJSONArray = new JSONArray();
                            }
                            dataCallback.onSuccess(optJSONArray);
                        } else {
                            String optString = jSONObject.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            dataCallback.onError(optString);
                        }
                    }
                } catch (Exception e) {
                    dataCallback.onError("数据解析错误");
                }
                return Unit.INSTANCE;
            default:
                DataCallback dataCallback2 = this.callback;
                try {
                    if (str == null) {
                        dataCallback2.onError("网络错误");
                    } else {
                        JSONObject jSONObject2 = new JSONObject(str);
                        if (jSONObject2.optInt("code") == 200) {
                            // Both data and list are required here; if either is missing or of the
                            // wrong type, the whole reply fails.
                            JSONArray jSONArray = jSONObject2.getJSONObject("data").getJSONArray("list");
                            // until(0, n) covers indices 0 to n-1, so an empty list gives an empty
                            // range and onSuccess receives an empty ArrayList.
                            IntRange range = RangesKt.until(0, jSONArray.length());
                            // The range size becomes the initial capacity; 10 is only the fallback
                            // for non-collection iterables.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator it = range.iterator();
                            while (it.hasNext()) {
                                // The IntIterator cast yields primitive indices. getJSONObject
                                // throws when an element is not an object, failing the whole list.
                                JSONObject jSONObject3 = jSONArray.getJSONObject(((IntIterator) it).nextInt());
                                int iOptInt = jSONObject3.optInt("id");
                                JSONArray optJSONArray2 = jSONObject3.optJSONArray("tasks");
                                // Missing tasks, rewards or progress arrays become fresh empty
                                // arrays, so Activity2 never receives null for them.
                                if (optJSONArray2 == null) {
                                    optJSONArray2 = new JSONArray();
                                }
                                JSONArray optJSONArray3 = jSONObject3.optJSONArray("rewards");
                                if (optJSONArray3 == null) {
                                    optJSONArray3 = new JSONArray();
                                }
                                JSONArray optJSONArray4 = jSONObject3.optJSONArray("progress");
                                if (optJSONArray4 == null) {
                                    optJSONArray4 = new JSONArray();
                                }
                                // A missing finished reads as false, and a missing repeat reads as
                                // "".
                                boolean zOptBoolean = jSONObject3.optBoolean("finished");
                                arrayList.add(new Activity2(iOptInt, optJSONArray2, optJSONArray3, optJSONArray4, zOptBoolean, jSONObject3.optString("repeat")));
                            }
                            // Records keep the order of the list array.
                            dataCallback2.onSuccess(arrayList);
                        } else {
                            String optString2 = jSONObject2.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                            dataCallback2.onError(optString2);
                        }
                    }
                } catch (Exception e) {
                    dataCallback2.onError("数据解析错误");
                }
                return Unit.INSTANCE;
        }
    }
}
