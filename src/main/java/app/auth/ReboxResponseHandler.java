/*
 * Handles a reply string and reports to a ResponseCallback, acting as a one-argument Kotlin
 * function, with the branch picked by mode. Mode 0 logs the raw reply under the rebox tag and
 * passes the whole parsed JSONObject on. Any other mode builds a ReboxResult from total,
 * total_pages and the posts array. Both branches return Unit.INSTANCE.
 */
package app.auth;

import android.util.Log;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReboxResponseHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object response) {

        switch (this.mode) {
            case 0:
                String str = (String) response;
                ResponseCallback callback = this.callback;
                try {
                    // String.valueOf turns a null reply into the text null before logging.
                    Log.d("rebox", String.valueOf(str));
                    if (str != null) {
                        // The inner catch covers malformed JSON and any exception thrown by
                        // onSuccess, reporting both with the parse-failure message. The outer
                        // catch handles what escapes from logging or from onError.
                        try {
                            JSONObject json = new JSONObject(str);
                            callback.onSuccess(json);
                            return Unit.INSTANCE;
                        } catch (Exception e) {
                            str = "数据解析失败";
                            callback.onError(str);
                        }
                    } else {
                        str = "网络请求失败";
                        callback.onError(str);
                    }
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;

            default:
                String s = (String) response;
                try {
                    // A null reply leaves json null and every later value falls back: no posts,
                    // total 0 and page count 0. So onSuccess still gets an empty ReboxResult.
                    JSONObject json = s != null ? new JSONObject(s) : null;
                    // optInt gives 0 for a missing total or total_pages, so only a null reply
                    // leaves these boxed values null.
                    Integer total = json != null ? json.optInt("total") : null;
                    Integer totalPages = json != null ? json.optInt("total_pages") : null;
                    // getJSONArray throws when posts is missing, and that is reported to the
                    // callback as a parse error.
                    JSONArray postsJson = json != null ? json.getJSONArray("posts") : null;
                    ArrayList<ReboxPost> postsArr = new ArrayList<ReboxPost>();
                    if (postsJson != null) {
                        int length = postsJson.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = postsJson.getJSONObject(i);
                            int id = obj.optInt("id");
                            String title = obj.optString("title");
                            // title uses optString and may come out empty. author, time and forum
                            // use getString, so a post missing any of them throws JSONException
                            // and the whole page is reported as a parse failure.
                            String author = obj.getString("author");
                            String time = obj.getString("time");
                            String forum = obj.getString("forum");
                            Intrinsics.checkNotNull(title);
                            Intrinsics.checkNotNull(author);
                            Intrinsics.checkNotNull(time);
                            Intrinsics.checkNotNull(forum);
                            ReboxPost post = new ReboxPost(id, title, author, time, forum);
                            postsArr.add(post);
                        }
                    }
                    // Unboxes the counts, using 0 when there was no json to read them from.
                    int totalData = total != null ? total.intValue() : 0;
                    int pageCountData = totalPages != null ? totalPages.intValue() : 0;
                    ReboxResult data = new ReboxResult(postsArr, totalData, pageCountData);
                    this.callback.onSuccess(data);
                } catch (JSONException e) {
                    // Reported to the callback as a parse error. Only
                    // JSONException is caught; other exceptions propagate unchanged.
                    this.callback.onError("数据解析失败");
                }

                return Unit.INSTANCE;
        }
    }

    public final ResponseCallback callback;

    public final int mode;

    /**
     * super(1) gives the function an arity of one argument; mode and callback are kept for invoke.
     */
    public ReboxResponseHandler(ResponseCallback callback, int mode) {
        super(1);
        this.mode = mode;
        this.callback = callback;
    }
}
