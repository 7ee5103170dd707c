/*
 * Turns a raw JSON response string from a stat request into a callback. The mode chosen at
 * construction decides the success payload: a Boolean from data, a LevelInfo built from data.level
 * and data.exp, or an Integer from data.num. In every mode, a null response, a code other than 200
 * or a parse exception goes to onError.
 */
package app.auth;

import org.json.JSONObject;

public final class StatFetchContinuation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // 0: 布尔结果, 1: 等级信息, 其他: 数量
    public final int mode;
    public final StatCallback callback;

    public StatFetchContinuation(StatCallback statCallback, int mode) {
        super(1);

        this.mode = mode;
        this.callback = statCallback;
    }

    @Override
    public final Object invoke(Object result) {
        String response = (String) result;
        StatCallback callback = this.callback;
        switch (this.mode) {
            case 0:
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // optBoolean yields false when data is missing or cannot be read as a
                            // boolean, so that case still reports success.
                            callback.onSuccess(Boolean.valueOf(json.optBoolean("data")));
                        } else {
                            String errorMsg = json.optString("msg");
                            callback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONObject data = json.getJSONObject("data");
                            // getJSONObject throws when data or level is missing, and the catch
                            // turns that into the parse-error message.
                            JSONObject level = data.getJSONObject("level");
                            // The level bounds come from the nested level object, while exp is
                            // read from data itself. For example, data {exp:120, level:{level:3,
                            // lower:100, upper:200}} gives level 3, bounds 100 and 200, and exp
                            // 120.
                            callback.onSuccess(new LevelInfo(level.optInt("level"), level.optInt("lower"),
                                    level.optInt("upper"), data.optInt("exp")));
                        } else {
                            String errorMsg = json.optString("msg");
                            callback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
            default:
                try {
                    if (response == null) {
                        callback.onError("网络错误");
                    } else {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            // A missing num reads as 0, but a missing data object throws and is
                            // reported as a parse error.
                            callback.onSuccess(Integer.valueOf(json.getJSONObject("data").optInt("num")));
                        } else {
                            String errorMsg = json.optString("msg");
                            callback.onError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
