/*
 * Turns the results of many different requests into one Kotlin two-argument call (value, message),
 * with kind choosing the success cast and the failure value. onSuccess(Object) serves kinds 0 to
 * 21, 27 and 28, and onSuccess(Serializable) serves kinds 22 to 25. A kind delivered to the wrong
 * overload falls to that overload's default, which expects a Boolean. Each instance answers one
 * request: ForumViewModel uses kind 14 for replies and kind 17 for search.
 */
package app.account;

import app.auth.ArticleDetail;
import app.auth.CategoryData;
import app.auth.Callback;
import app.auth.DataCallback;
import app.auth.JavaGameInfo;
import app.auth.LoginCallback;
import app.auth.Notice;
import app.auth.NoticeCallback;
import app.auth.ObjectCallback;
import app.auth.ProfileCallback;
import app.auth.ReboxResult;
import app.auth.ReplyData;
import app.auth.ResponseCallback;
import app.auth.SimpleCallback;
import app.auth.StatCallback;
import app.auth.TokenCallback;
import app.auth.UpdateInfo;
import app.auth.UserToken;
import app.auth.XstsToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public final class PostDispatcher implements ObjectCallback, LoginCallback, Callback, NoticeCallback, StatCallback, ProfileCallback, ResponseCallback, SimpleCallback, DataCallback, TokenCallback {
    /**
     * Set once at construction. It must match both the payload type the sender delivers and what
     * the callback expects, because the casts are the only check.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;

    public PostDispatcher(int i, kotlin.jvm.functions.Function2 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        // Callers that test the first argument for FALSE must use a kind that reports FALSE, not
        // null. Any unlisted kind falls to default and reports FALSE with the message.
        switch (this.kind) {
            case 0:
                this.callback.invoke(null, message);
                return;
            case 1:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 2:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 3:
                this.callback.invoke(null, message);
                return;
            case 4:
                this.callback.invoke(null, message);
                return;
            case 5:
                this.callback.invoke(null, message);
                return;
            // Kind 6 sends (FALSE, null), so its receiver gets no message text on failure.
            case 6:
                this.callback.invoke(Boolean.FALSE, null);
                return;
            case 7:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            // Kind 8 is the update check: its callback reads the first argument as UpdateInfo.
            case 8:
                this.callback.invoke(null, message);
                return;
            // The default sits between cases 8 and 9 in the source but still only catches kinds
            // without a case, such as 29 or -1. The order of cases in a Java switch does not
            // affect matching.
            default:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 9:
                this.callback.invoke(null, message);
                return;
            case 10:
                this.callback.invoke(null, message);
                return;
            case 11:
                this.callback.invoke(null, message);
                return;
            case 12:
                this.callback.invoke(null, message);
                return;
            case 13:
                this.callback.invoke(null, message);
                return;
            case 14:
                this.callback.invoke(null, message);
                return;
            case 15:
                this.callback.invoke(null, message);
                return;
            case 16:
                this.callback.invoke(null, message);
                return;
            case 17:
                this.callback.invoke(null, message);
                return;
            case 18:
                this.callback.invoke(null, message);
                return;
            case 19:
                this.callback.invoke(null, message);
                return;
            case 20:
                this.callback.invoke(null, message);
                return;
            case 21:
                this.callback.invoke(null, message);
                return;
            case 22:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 23:
                this.callback.invoke(null, message);
                return;
            case 24:
                this.callback.invoke(null, message);
                return;
            case 25:
                this.callback.invoke(null, message);
                return;
            case 26:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 27:
                this.callback.invoke(null, message);
                return;
            case 28:
                this.callback.invoke(Boolean.FALSE, message);
                return;
        }
    }

    /**
     * Each case casts obj to the type its kind promises, so a mismatched value throws
     * ClassCastException before the callback runs. A null passes the plain casts and is forwarded
     * as is.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                ArticleDetail articleDetail = (ArticleDetail) obj;
                this.callback.invoke(articleDetail, null);
                return;
            case 1:
                Boolean flag = (Boolean) obj;
                this.callback.invoke(flag, null);
                return;
            case 2:
                // Kind 2 reads the value as a UserToken only to check its type, and reports TRUE
                // rather than the token.
                UserToken userToken = (UserToken) obj;
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 3:
                XstsToken response = (XstsToken) obj;
                this.callback.invoke(response, null);
                return;
            case 4:
                JavaGameInfo response2 = (JavaGameInfo) obj;
                this.callback.invoke(response2, null);
                return;
            case 5:
                String response3 = (String) obj;
                this.callback.invoke(response3, null);
                return;
            case 6:
                Boolean flag2 = (Boolean) obj;
                this.callback.invoke(flag2, null);
                return;
            case 7:
                Boolean response4 = (Boolean) obj;
                this.callback.invoke(response4, null);
                return;
            case 8:
                UpdateInfo updateInfo = (UpdateInfo) obj;
                this.callback.invoke(updateInfo, null);
                return;
            // Unlisted kinds, including 22 to 26 when they arrive through this overload, need a
            // non-null Boolean and report TRUE whatever its value.
            default:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 9:
                Boolean response5 = (Boolean) obj;
                this.callback.invoke(response5, null);
                return;
            case 10:
                Boolean response6 = (Boolean) obj;
                this.callback.invoke(response6, null);
                return;
            case 11:
                Boolean response7 = (Boolean) obj;
                this.callback.invoke(response7, null);
                return;
            case 12:
                CategoryData response8 = (CategoryData) obj;
                this.callback.invoke(response8, null);
                return;
            case 13:
                List response9 = (List) obj;
                this.callback.invoke(response9, null);
                return;
            case 14:
                ReplyData response10 = (ReplyData) obj;
                this.callback.invoke(response10, null);
                return;
            case 15:
                List response11 = (List) obj;
                this.callback.invoke(response11, null);
                return;
            case 16:
                Boolean flag3 = (Boolean) obj;
                this.callback.invoke(flag3, null);
                return;
            case 17:
                List response12 = (List) obj;
                this.callback.invoke(response12, null);
                return;
            case 18:
                Notice response13 = (Notice) obj;
                this.callback.invoke(response13, null);
                return;
            case 19:
                // Kind 19 accepts any Number and narrows it to int, so 7 stays 7 but a Long of
                // 5000000000 becomes 705032704.
                Integer number = ((Number) obj).intValue();
                this.callback.invoke(number, null);
                return;
            case 20:
                Boolean flag4 = (Boolean) obj;
                this.callback.invoke(flag4, null);
                return;
            case 21:
                ReboxResult response14 = (ReboxResult) obj;
                this.callback.invoke(response14, null);
                return;
            case 27:
                JSONArray response18 = (JSONArray) obj;
                this.callback.invoke(response18, null);
                return;
            case 28:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }

    @Override
    public void onSuccess(Serializable serializable) {
        switch (this.kind) {
            case 22:
                Boolean response = (Boolean) serializable;
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 23:
                List response2 = (List) serializable;
                this.callback.invoke(response2, null);
                return;
            case 24:
                List response3 = (List) serializable;
                this.callback.invoke(response3, null);
                return;
            case 25:
                List response4 = (List) serializable;
                this.callback.invoke(response4, null);
                return;
            default:
                // A non-Boolean payload for an unlisted kind, such as one of 0 to 21, throws on
                // this cast. A null payload passes the cast and still reports TRUE.
                Boolean flag = (Boolean) serializable;
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
