/*
 * Turns the raw response string of an API call into typed results for a Callback, with the kind
 * chosen at construction selecting the branch in invoke. Every branch follows the same path. A
 * null string or any thrown exception reports a fixed error message, a JSON code other than 200
 * reports the server's msg, and code 200 parses data and passes the result to onSuccess. Branch 0
 * also writes the raw category array to the repository's SharedPreferences before parsing. The
 * other branches hand each element to ApiClient.parseTopic or parseReply.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a Kotlin Lambda of arity 1, so it can be passed wherever a Function1 taking the response
 * string is expected. super(1) declares that arity.
 */
public final class ResponseHandler2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	/**
	 * Branch selector: 0 gives a category list, 3 a single topic, and 4 paged replies. 1, 2, 5 and
	 * any other value give a topic list.
	 */
	public final int kind;
	public final Callback callback;
	/**
	 * Supplies the preferences used for the category cache. It is also passed as the first
	 * argument to the static parse helpers.
	 */
	public final app.net.ApiClient repository;

	public ResponseHandler2(
			Callback callback,
			app.net.ApiClient repository,
			int i) {
		super(1);
		this.kind = i;
		this.callback = callback;
		this.repository = repository;
	}

	@Override
	public final Object invoke(Object obj) {
		// The cast lets null through, and each branch checks for null before parsing.
		String str = (String) obj;
		switch (this.kind) {
			case 0:
				Callback callback = this.callback;
				try {
					if (str == null) {
						callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
					} else {
						JSONObject jSONObject = new JSONObject(str);
						// optInt returns 0 when code is missing or not numeric, so a missing code
						// counts as a failure instead of throwing. Branches 2 and up use getInt,
						// which throws, so they land in the catch instead.
						if (jSONObject.optInt("code") != 200) {
							String optString = jSONObject.optString("msg");
							Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
							callback.onError(optString);
						} else {
							JSONArray jSONArray = jSONObject.getJSONArray("data");
							// The raw data array is cached under "category_cache" before any
							// element is parsed. The cache is therefore overwritten even when a
							// later element fails and the callback receives an error. apply()
							// writes asynchronously.
							app.net.ApiClient apiClient = this.repository;
							((SharedPreferences) apiClient.secondary)
									.edit()
									.putString("category_cache", jSONArray.toString())
									.apply();
							ArrayList arrayList = new ArrayList();
							int length = jSONArray.length();
							// Builds one CategoryList per element. A missing id or posts_num reads
							// as 0 through optInt.
							for (int i = 0; i < length; i++) {
								JSONObject jSONObject2 = jSONArray.getJSONObject(i);
								int optInt = jSONObject2.optInt("id");
								String optString2 = jSONObject2.optString("name");
								Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
								String optString3 = jSONObject2.optString("icon");
								Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
								// Arguments go in the order id, posts_num, name, icon to match the
								// CategoryList constructor.
								arrayList.add(
										new app.auth.CategoryList(
												optInt, jSONObject2.optInt("posts_num"), optString2, optString3));
							}
							callback.onSuccess(arrayList);
						}
					}
				} catch (Exception unused) {
					callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
				}
				// Each branch returns Unit as the Function1 result.
				return kotlin.Unit.INSTANCE;
			case 1:
				Callback callback2 = this.callback;
				try {
					if (str == null) {
						callback2.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
					} else {
						JSONObject jSONObject3 = new JSONObject(str);
						if (jSONObject3.optInt("code") != 200) {
							String optString4 = jSONObject3.optString("msg");
							Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
							callback2.onError(optString4);
						} else {
							// Unlike branch 0, nothing is cached here. Each element becomes a
							// topic through ApiClient.parseTopic.
							JSONArray jSONArray2 = jSONObject3.getJSONArray("data");
							app.net.ApiClient apiClient2 = this.repository;
							ArrayList arrayList2 = new ArrayList();
							int length2 = jSONArray2.length();
							for (int i2 = 0; i2 < length2; i2++) {
								JSONObject jSONObject4 = jSONArray2.getJSONObject(i2);
								Intrinsics.checkNotNullExpressionValue(jSONObject4, "getJSONObject(...)");
								arrayList2.add(app.net.ApiClient.parseTopic(apiClient2, jSONObject4));
							}
							callback2.onSuccess(arrayList2);
						}
					}
				} catch (Exception unused2) {
					callback2.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
				}
				return kotlin.Unit.INSTANCE;
			case 2:
				Callback callback3 = this.callback;
				try {
					if (str == null) {
						callback3.onError("连接服务器出现问题，请稍后再试！");
					} else {
						JSONObject jSONObject5 = new JSONObject(str);
						// getInt and getString throw when code or msg is missing. That ends in the
						// catch's generic message, not in the server's msg.
						if (jSONObject5.getInt("code") != 200) {
							String string = jSONObject5.getString("msg");
							Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
							callback3.onError(string);
						} else {
							JSONArray jSONArray3 = jSONObject5.getJSONArray("data");
							app.net.ApiClient apiClient3 = this.repository;
							ArrayList arrayList3 = new ArrayList();
							int length3 = jSONArray3.length();
							for (int i3 = 0; i3 < length3; i3++) {
								JSONObject jSONObject6 = jSONArray3.getJSONObject(i3);
								Intrinsics.checkNotNullExpressionValue(jSONObject6, "getJSONObject(...)");
								arrayList3.add(app.net.ApiClient.parseTopic(apiClient3, jSONObject6));
							}
							callback3.onSuccess(arrayList3);
						}
					}
				} catch (Exception unused3) {
					callback3.onError("连接服务器出现问题，请稍后再试！");
				}
				return kotlin.Unit.INSTANCE;
			case 3:
				Callback callback4 = this.callback;
				try {
					if (str == null) {
						callback4.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
					} else {
						JSONObject jSONObject7 = new JSONObject(str);
						if (jSONObject7.getInt("code") != 200) {
							String string2 = jSONObject7.getString("msg");
							Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
							callback4.onError(string2);
						} else {
							app.net.ApiClient apiClient4 = this.repository;
							// Here data is a single object rather than an array, and it yields one
							// topic.
							JSONObject jSONObject8 = jSONObject7.getJSONObject("data");
							Intrinsics.checkNotNullExpressionValue(jSONObject8, "getJSONObject(...)");
							callback4.onSuccess(app.net.ApiClient.parseTopic(apiClient4, jSONObject8));
						}
					}
				} catch (Exception unused4) {
					callback4.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
				}
				return kotlin.Unit.INSTANCE;
			case 4:
				Callback callback5 = this.callback;
				try {
					if (str == null) {
						callback5.onError("连接服务器出现问题，请稍后再试！");
					} else {
						JSONObject jSONObject9 = new JSONObject(str);
						if (jSONObject9.getInt("code") != 200) {
							String string3 = jSONObject9.getString("msg");
							Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
							callback5.onError(string3);
						} else {
							// Paged shape: data is an object holding a pages count, which defaults
							// to 1 when absent, and its own inner data array of replies.
							JSONObject jSONObject10 = jSONObject9.getJSONObject("data");
							int optInt2 = jSONObject10.optInt("pages", 1);
							JSONArray jSONArray4 = jSONObject10.getJSONArray("data");
							app.net.ApiClient apiClient5 = this.repository;
							ArrayList arrayList4 = new ArrayList();
							int length4 = jSONArray4.length();
							for (int i4 = 0; i4 < length4; i4++) {
								JSONObject jSONObject11 = jSONArray4.getJSONObject(i4);
								Intrinsics.checkNotNullExpressionValue(jSONObject11, "getJSONObject(...)");
								arrayList4.add(app.net.ApiClient.parseReply(apiClient5, jSONObject11));
							}
							// Wraps the page count and the parsed replies together. For example,
							// {"pages":3,"data":[r1,r2]} gives ReplyData(3, [parseReply(r1),
							// parseReply(r2)]).
							callback5.onSuccess(new app.auth.ReplyData(optInt2, arrayList4));
						}
					}
				} catch (Exception unused5) {
					callback5.onError("连接服务器出现问题，请稍后再试！");
				}
				return kotlin.Unit.INSTANCE;
			case 5:
				Callback callback6 = this.callback;
				try {
					if (str == null) {
						callback6.onError("连接服务器出现问题，请稍后再试！");
					} else {
						JSONObject jSONObject12 = new JSONObject(str);
						if (jSONObject12.getInt("code") != 200) {
							String string4 = jSONObject12.getString("msg");
							Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
							callback6.onError(string4);
						} else {
							JSONArray jSONArray5 = jSONObject12.getJSONArray("data");
							app.net.ApiClient apiClient6 = this.repository;
							ArrayList arrayList5 = new ArrayList();
							int length5 = jSONArray5.length();
							for (int i5 = 0; i5 < length5; i5++) {
								JSONObject jSONObject13 = jSONArray5.getJSONObject(i5);
								Intrinsics.checkNotNullExpressionValue(jSONObject13, "getJSONObject(...)");
								arrayList5.add(app.net.ApiClient.parseTopic(apiClient6, jSONObject13));
							}
							callback6.onSuccess(arrayList5);
						}
					}
				} catch (Exception unused6) {
					callback6.onError("连接服务器出现问题，请稍后再试！");
				}
				return kotlin.Unit.INSTANCE;
			// Any kind outside 0 to 5 runs the same topic-list parsing as branches 2 and 5.
			default:
				Callback callback7 = this.callback;
				try {
					if (str == null) {
						callback7.onError("连接服务器出现问题，请稍后再试！");
					} else {
						JSONObject jSONObject14 = new JSONObject(str);
						if (jSONObject14.getInt("code") != 200) {
							String string5 = jSONObject14.getString("msg");
							Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
							callback7.onError(string5);
						} else {
							JSONArray jSONArray6 = jSONObject14.getJSONArray("data");
							app.net.ApiClient apiClient7 = this.repository;
							ArrayList arrayList6 = new ArrayList();
							int length6 = jSONArray6.length();
							for (int i6 = 0; i6 < length6; i6++) {
								JSONObject jSONObject15 = jSONArray6.getJSONObject(i6);
								Intrinsics.checkNotNullExpressionValue(jSONObject15, "getJSONObject(...)");
								arrayList6.add(app.net.ApiClient.parseTopic(apiClient7, jSONObject15));
							}
							callback7.onSuccess(arrayList6);
						}
					}
				} catch (Exception unused7) {
					callback7.onError("连接服务器出现问题，请稍后再试！");
				}
				return kotlin.Unit.INSTANCE;
		}
	}
}
