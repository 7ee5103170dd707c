/*
 * Maps each request's result onto a (value, message) call of a Kotlin two-argument callback, with
 * kind fixing the success cast and the failure value. Its numbering is its own and does not line
 * up with PostDispatcher's. onSuccess(Object) serves kinds 0 to 21 and 26 to 28, and
 * onSuccess(Serializable) serves kinds 22 to 24. Each overload has a Boolean-expecting default for
 * other kinds. ForumViewModel relies on kind 11 for category lists and kind 13 for a single post.
 */
package app.account;

import app.auth.Callback;
import app.auth.CategoryPost;
import app.auth.DataCallback;
import app.auth.GameStatus;
import app.auth.JavaProfile;
import app.auth.LevelInfo;
import app.auth.LoginCallback;
import app.auth.NoticeCallback;
import app.auth.ObjectCallback;
import app.auth.PostPermission;
import app.auth.ProfileCallback;
import app.auth.ResponseCallback;
import app.auth.SimpleCallback;
import app.auth.StatCallback;
import app.auth.TokenCallback;
import app.auth.UserProfile;
import app.auth.XstsToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public final class ThreadDispatcher implements ObjectCallback, LoginCallback, Callback, NoticeCallback, StatCallback, ProfileCallback, ResponseCallback, SimpleCallback, DataCallback, TokenCallback {
    /**
     * Kinds 1, 2, 8, 25, 27, 28 and any unlisted value report FALSE on failure; all other listed
     * kinds report null.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;

    public ThreadDispatcher(int i, kotlin.jvm.functions.Function2 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void onError(String message) {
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
            case 6:
                this.callback.invoke(null, message);
                return;
            case 7:
                this.callback.invoke(null, message);
                return;
            // Kind 8 shares the default's branch, so it reports (FALSE, message) like any unknown
            // kind.
            case 8:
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
                this.callback.invoke(null, message);
                return;
            case 23:
                this.callback.invoke(null, message);
                return;
            case 24:
                this.callback.invoke(null, message);
                return;
            case 25:
                // Kind 25 reports FALSE without the message.
                this.callback.invoke(Boolean.FALSE, null);
                return;
            case 26:
                this.callback.invoke(null, message);
                return;
            case 27:
                this.callback.invoke(Boolean.FALSE, message);
                return;
            case 28:
                this.callback.invoke(Boolean.FALSE, message);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                List response = (List) obj;
                this.callback.invoke(response, null);
                return;
            case 1:
                Boolean flag = (Boolean) obj;
                this.callback.invoke(flag, null);
                return;
            case 2:
                Boolean flag2 = (Boolean) obj;
                this.callback.invoke(flag2, null);
                return;
            case 3:
                XstsToken response2 = (XstsToken) obj;
                this.callback.invoke(response2, null);
                return;
            case 4:
                JavaProfile response3 = (JavaProfile) obj;
                this.callback.invoke(response3, null);
                return;
            case 5:
                String response4 = (String) obj;
                this.callback.invoke(response4, null);
                return;
            case 6:
                GameStatus response5 = (GameStatus) obj;
                this.callback.invoke(response5, null);
                return;
            case 7:
                String response6 = (String) obj;
                this.callback.invoke(response6, null);
                return;
            case 8:
                Boolean flag3 = (Boolean) obj;
                this.callback.invoke(flag3, null);
                return;
            // Here the default covers kinds 22 to 25 and any unknown kind. It needs a non-null
            // Boolean and reports TRUE whatever its value.
            default:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 9:
                PostPermission response7 = (PostPermission) obj;
                this.callback.invoke(response7, null);
                return;
            case 10:
                Boolean flag4 = (Boolean) obj;
                this.callback.invoke(flag4, null);
                return;
            case 11:
                List response8 = (List) obj;
                this.callback.invoke(response8, null);
                return;
            case 12:
                List response9 = (List) obj;
                this.callback.invoke(response9, null);
                return;
            case 13:
                CategoryPost response10 = (CategoryPost) obj;
                this.callback.invoke(response10, null);
                return;
            case 14:
                List response11 = (List) obj;
                this.callback.invoke(response11, null);
                return;
            case 15:
                Boolean flag5 = (Boolean) obj;
                this.callback.invoke(flag5, null);
                return;
            case 16:
                Boolean flag6 = (Boolean) obj;
                // Kind 16 checks the type only and reports TRUE even when the Boolean is FALSE.
                this.callback.invoke(Boolean.TRUE, null);
                return;
            case 17:
                List response12 = (List) obj;
                this.callback.invoke(response12, null);
                return;
            case 18:
                List response13 = (List) obj;
                this.callback.invoke(response13, null);
                return;
            case 19:
                LevelInfo response14 = (LevelInfo) obj;
                this.callback.invoke(response14, null);
                return;
            case 20:
                UserProfile response15 = (UserProfile) obj;
                this.callback.invoke(response15, null);
                return;
            case 21:
                // Kind 21 hands the org.json JSONObject through without reading any field.
                JSONObject response16 = (JSONObject) obj;
                this.callback.invoke(response16, null);
                return;
            case 26:
                List response20 = (List) obj;
                this.callback.invoke(response20, null);
                return;
            // Kinds 27 and 28 behave like the default: a null payload throws, and any Boolean
            // becomes TRUE.
            case 27:
                ((Boolean) obj).getClass();
                this.callback.invoke(Boolean.TRUE, null);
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
                List response = (List) serializable;
                this.callback.invoke(response, null);
                return;
            case 23:
                List response2 = (List) serializable;
                this.callback.invoke(response2, null);
                return;
            case 24:
                List response3 = (List) serializable;
                this.callback.invoke(response3, null);
                return;
            default:
                // A null payload passes this cast, so unlisted kinds report TRUE even for null.
                Boolean flag = (Boolean) serializable;
                this.callback.invoke(Boolean.TRUE, null);
                return;
        }
    }
}
