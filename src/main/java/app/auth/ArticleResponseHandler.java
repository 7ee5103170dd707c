/*
 * Function object that turns a raw response string into article data for an ObjectCallback and
 * returns Unit. Variant 0 reads "data.article" into one ArticleDetail, and every other variant
 * reads "data.list" into a list of ArticleSummary objects. Both share one envelope: a null input
 * is a network failure, a "code" of 200 means success, other codes forward "msg", and any
 * exception during parsing is reported with a fixed parse-error text.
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

public final class ArticleResponseHandler extends Lambda implements Function1 {

    /**
     * Zero selects the single-article parse; any other value selects the list parse.
     */
    public final int variant;

    public final ObjectCallback callback;

    /**
     * The callback comes in as Object and is cast here, so passing anything that is not an
     * ObjectCallback fails at construction with ClassCastException.
     */
    public ArticleResponseHandler(int variant, Object callback) {
        super(1);
        this.variant = variant;
        this.callback = (ObjectCallback) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        switch (this.variant) {
            case 0: {
                // The cast happens before the try, so a non-String argument throws out of invoke
                // instead of reaching onError.
                String response = (String) obj;
                ObjectCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // A 200 response without data or data.article throws here and is
                            // reported through the catch as a parse error.
                            JSONObject article = json.getJSONObject("data").getJSONObject("article");
                            ArrayList tags = new ArrayList();
                            // isNull is true both when "tags" is absent and when it is JSON null,
                            // so either case leaves tags empty instead of failing; a present value
                            // that is not an array makes getJSONArray throw.
                            if (!article.isNull("tags")) {
                                JSONArray tagArray = article.getJSONArray("tags");
                                int length = tagArray.length();
                                for (int i = 0; i < length; i++) {
                                    // Each element is read as text by position, keeping the array
                                    // order in the list.
                                    String tag = tagArray.optString(i);
                                    Intrinsics.checkNotNullExpressionValue(tag, "optString(...)");
                                    tags.add(tag);
                                }
                            }
                            // Missing numeric keys read as 0 and missing text keys as empty
                            // strings, so an incomplete article still produces a detail object.
                            long id = article.optLong("id");
                            long uid = article.optLong("uid");
                            String title = article.optString("title");
                            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                            String content = article.optString("content");
                            Intrinsics.checkNotNullExpressionValue(content, "optString(...)");
                            String cover = article.optString("cover");
                            Intrinsics.checkNotNullExpressionValue(cover, "optString(...)");
                            String categoryName = article.optString("categoryName");
                            Intrinsics.checkNotNullExpressionValue(categoryName, "optString(...)");
                            String publishAt = article.optString("publishAt");
                            Intrinsics.checkNotNullExpressionValue(publishAt, "optString(...)");
                            String nickname = article.optString("nickname");
                            Intrinsics.checkNotNullExpressionValue(nickname, "optString(...)");
                            String avatar = article.optString("avatar");
                            Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                            // verifyType defaults to 0 when absent, and only a positive value
                            // creates a Verification with an empty first argument; for example, 2
                            // gives new Verification("", 2), while 0 or -1 leaves verify null.
                            int verifyType = article.optInt("verifyType", 0);
                            callback.onSuccess(new ArticleDetail(id, uid, title, content, cover, categoryName, publishAt, nickname, avatar, verifyType > 0 ? new Verification("", verifyType) : null, tags));
                            result = Unit.INSTANCE;
                        } else {
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                    // This break leaves the switch right after a normal parse; the catch path
                    // reaches the break that follows it.
                    break;
                } catch (Exception e) {
                    // The catch also covers exceptions thrown from the callback's own onSuccess,
                    // so the callback may then get onError after onSuccess.
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
            default: {
                String response = (String) obj;
                ObjectCallback callback = this.callback;
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                        result = Unit.INSTANCE;
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // The list variant needs data.list to be an array; an empty array
                            // sends an empty list to onSuccess.
                            JSONArray items = json.getJSONObject("data").getJSONArray("list");
                            IntRange indices = RangesKt.until(0, items.length());
                            // Capacity hint only, with 10 as the fallback.
                            ArrayList articles = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator it = indices.iterator();
                            while (it.hasNext()) {
                                // Each entry must be a JSON object, or getJSONObject throws and
                                // the whole response becomes a parse error; no partial list is
                                // delivered.
                                JSONObject item = items.getJSONObject(((IntIterator) it).nextInt());
                                long id = item.optLong("id");
                                String title = item.optString("title");
                                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                                String cover = item.optString("cover");
                                Intrinsics.checkNotNullExpressionValue(cover, "optString(...)");
                                String publishAt = item.optString("publishAt");
                                Intrinsics.checkNotNullExpressionValue(publishAt, "optString(...)");
                                String nickname = item.optString("nickname");
                                Intrinsics.checkNotNullExpressionValue(nickname, "optString(...)");
                                String categoryName = item.optString("categoryName");
                                Intrinsics.checkNotNullExpressionValue(categoryName, "optString(...)");
                                // Only six fields are kept per entry, passed in the ArticleSummary
                                // constructor's order: id, title, cover, publishAt, nickname,
                                // categoryName.
                                articles.add(new ArticleSummary(id, title, cover, publishAt, nickname, categoryName));
                            }
                            callback.onSuccess(articles);
                            result = Unit.INSTANCE;
                        } else {
                            String message = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            callback.onError(message);
                            result = Unit.INSTANCE;
                        }
                    }
                    break;
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                    result = Unit.INSTANCE;
                }
                break;
            }
        }
        // Unit is returned in every branch; results reach the caller only through the callback.
        return result;
    }
}
