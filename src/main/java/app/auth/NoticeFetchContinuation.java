/*
 * Turns a raw JSON response string from a notice request into a callback. The mode fixed at
 * construction decides how the payload is read. Counts with previews become a Notice, a list
 * becomes SystemNotice objects, and any other mode only checks the status code. In every mode, a
 * null response, a code other than 200 or a parse exception goes to onError, and invoke returns
 * Unit.INSTANCE.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NoticeFetchContinuation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // 0: 通知统计, 1: 系统通知列表, 其他: 只回调成功
    public final int mode;
    public final NoticeCallback callback;

    public NoticeFetchContinuation(NoticeCallback noticeCallback, int mode) {
        super(1);

        this.mode = mode;
        this.callback = noticeCallback;
    }

    @Override
    public final Object invoke(Object result) {
        // The argument is expected to be the response body as a String, with null standing for a
        // failed request.
        String response = (String) result;
        NoticeCallback noticeCallback = this.callback;
        switch (this.mode) {
            case 0:
                try {
                    if (response == null) {
                        noticeCallback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        // A missing code reads as 0, so only an explicit 200 counts as success;
                        // otherwise the server's msg is passed to onError.
                        if (json.optInt("code") == 200) {
                            // getJSONObject throws when data is absent or is not an object, and
                            // the catch below turns that into the parse-error message.
                            JSONObject data = json.getJSONObject("data");
                            int messageCount = data.optInt("message");
                            int total = data.optInt("total");
                            int postCount;
                            NoticePreview postPreview;
                            // post 可能是数量，也可能是带 num 和 last_notice 的对象
                            if (data.has("post") && data.opt("post") instanceof Integer) {
                                postCount = data.optInt("post");
                                JSONObject previewJson = data.isNull("postPreview") ? null : data.optJSONObject("postPreview");
                                postPreview = previewJson == null ? null : parseNoticePreview(previewJson);
                            } else if (data.has("post") && data.opt("post") instanceof JSONObject) {
                                JSONObject post = data.optJSONObject("post");
                                postCount = post != null ? post.optInt("num") : 0;
                                // parseNoticePreview returns null for a null argument, so a
                                // missing or null last_notice leaves the preview null.
                                postPreview = parseNoticePreview(post != null && !post.isNull("last_notice") ? post.optJSONObject("last_notice") : null);
                            } else {
                                // Any other shape of post, including a missing key, means no post
                                // notices and no preview.
                                postPreview = null;
                                postCount = 0;
                            }
                            int systemCount;
                            NoticePreview systemPreview = null;
                            // system is read in the same two shapes as post, with systemPreview as
                            // the sibling preview key.
                            if (data.has("system") && data.opt("system") instanceof Integer) {
                                systemCount = data.optInt("system");
                                JSONObject previewJson = data.isNull("systemPreview") ? null : data.optJSONObject("systemPreview");
                                if (previewJson != null) {
                                    systemPreview = parseNoticePreview(previewJson);
                                }
                            } else if (data.has("system") && data.opt("system") instanceof JSONObject) {
                                JSONObject system = data.optJSONObject("system");
                                systemCount = system != null ? system.optInt("num") : 0;
                                systemPreview = parseNoticePreview(system != null && !system.isNull("last_notice") ? system.optJSONObject("last_notice") : null);
                            } else {
                                systemCount = 0;
                            }
                            if (!data.has("message")) {
                                messageCount = 0;
                            }
                            // 没有 total 时按各项相加
                            int totalCount = !data.has("total") ? postCount + systemCount + messageCount : total;
                            noticeCallback.onSuccess(new Notice(postCount, systemCount, messageCount, totalCount, postPreview, systemPreview));
                        } else {
                            String errorMsg = json.optString("msg");
                            noticeCallback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or cast failure in this mode, including a missing data object,
                    // reports the parse-error message.
                    noticeCallback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                try {
                    if (response == null) {
                        noticeCallback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONObject data = json.getJSONObject("data");
                            // getJSONArray throws when list is missing, so that case becomes a
                            // parse error rather than an empty result.
                            JSONArray items = data.getJSONArray("list");
                            kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, items.length());
                            ArrayList<SystemNotice> notices = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator iterator = indices.iterator();
                            // Walks the indices from 0 to length minus one in order, so the
                            // notices keep the server's order; an empty list passes an empty
                            // ArrayList to onSuccess.
                            while (iterator.hasNext()) {
                                // An entry that is not an object throws, and the whole list is
                                // dropped in favour of the parse-error message.
                                JSONObject item = items.getJSONObject(((kotlin.collections.IntIterator) iterator).nextInt());
                                String message = item.optString("message");
                                String createdAt = item.optString("createdAt");
                                notices.add(new SystemNotice(message, createdAt));
                            }
                            noticeCallback.onSuccess(notices);
                        } else {
                            String errorMsg = json.optString("msg");
                            noticeCallback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    noticeCallback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
            default:
                try {
                    if (response == null) {
                        noticeCallback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Only the status code is checked here; data is ignored and success is
                        // reported as Boolean.TRUE.
                        if (json.optInt("code") == 200) {
                            noticeCallback.onSuccess(Boolean.TRUE);
                        } else {
                            String errorMsg = json.optString("msg");
                            noticeCallback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    noticeCallback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    // 兼容 message/msg 与 time/created_at/createdAt 几种字段名
    public static final NoticePreview parseNoticePreview(JSONObject json) {
        if (json == null) {
            return null;
        }
        String str = "";
        // message wins over msg when both keys exist; the empty literal is used when neither key
        // is present.
        String message = json.has("message") ? json.optString("message") : json.has("msg") ? json.optString("msg") : "";
        // Time keys are tried in the order time, created_at, createdAt, so {created_at:"a",
        // createdAt:"b"} yields a.
        String time = json.has("time") ? json.optString("time") : json.has("created_at") ? json.optString("created_at") : json.has("createdAt") ? json.optString("createdAt") : str;
        return new NoticePreview(message, time);
    }
}
