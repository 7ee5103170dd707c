/*
 * Turns a profile-related server reply string into a callback call, acting as a one-argument
 * Kotlin function. Mode 0 only checks the code and passes Boolean.TRUE. Any other mode reads
 * data.profile into a UserProfile with an optional MinecraftBinding and Verification. A null reply
 * reports a network error message and parse failures a data error message; every path returns
 * Unit.INSTANCE.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ProfileResponseHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object response) {
        switch (this.mode) {
            case 0:
                String str = (String) response;
                ProfileCallback callback = this.callback;
                try {
                    // Null stands for a failed request, so it is reported without any attempt to
                    // parse.
                    if (str == null) {
                        callback.onError("网络错误");
                        return Unit.INSTANCE;
                    }
                    JSONObject json = new JSONObject(str);
                    // Success needs code exactly 200. A missing code reads as 0 and takes the
                    // error path with msg, which is empty when absent.
                    if (json.optInt("code") == 200) {
                        callback.onSuccess(Boolean.TRUE);
                    } else {
                        String msg = json.optString("msg");
                        Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                        callback.onError(msg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析错误");
                }

                return Unit.INSTANCE;

            default:
                String s = (String) response;
                ProfileCallback pcbk = this.callback;
                try {
                    if (s == null) {
                        pcbk.onError("网络错误");
                        return Unit.INSTANCE;
                    }

                    JSONObject root = new JSONObject(s);
                    if (root.optInt("code") == 200) {

                        // Both data and profile must exist as objects. Otherwise getJSONObject
                        // throws and the catch reports the data error message.
                        JSONObject profile = root.getJSONObject("data").getJSONObject("profile");

                        MinecraftBinding minecraft = null;
                        // isNull is true when minecraft is absent and also when it is JSON null,
                        // leaving minecraft null in both cases. A missing uuid or gtg becomes an
                        // empty string.
                        if (!profile.isNull("minecraft")) {
                            JSONObject mcObj = profile.getJSONObject("minecraft");
                            String uuid = mcObj.optString("uuid");
                            String gtg = mcObj.optString("gtg");
                            minecraft = new MinecraftBinding(uuid, gtg);
                        }

                        // A missing sex or level reads as 0 through optInt.
                        int sex = profile.optInt("sex");

                        String sign = profile.optString("sign");
                        Intrinsics.checkNotNullExpressionValue(sign, "optString(...)");

                        int lvl = profile.optInt("level");

                        Verification verification = null;
                        // optJSONObject returns null for a missing or non-object verify, so
                        // verification stays null. When verify is present, type defaults to 1 and
                        // description to an empty string.
                        JSONObject verifyObj = profile.optJSONObject("verify");
                        if (verifyObj != null) {
                            int type = verifyObj.optInt("type", 1);
                            String desc = verifyObj.optString("description", "");
                            Intrinsics.checkNotNullExpressionValue(desc, "optString(...)");
                            verification = new Verification(desc, type);
                        }
                        pcbk.onSuccess(new UserProfile(sex, sign, lvl, minecraft, verification));
                    } else {
                        String msg = root.optString("msg");
                        Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                        pcbk.onError(msg);
                    }
                } catch (Exception e) {
                    // Catches exceptions from parsing and from the callback's onSuccess alike,
                    // both reported with the same data error message.
                    pcbk.onError("数据解析错误");
                }

                return Unit.INSTANCE;
        }
    }

    public final ProfileCallback callback;

    public final int mode;

    public ProfileResponseHandler(ProfileCallback callback, int mode) {
        super(1);
        this.mode = mode;
        this.callback = callback;
    }
}
