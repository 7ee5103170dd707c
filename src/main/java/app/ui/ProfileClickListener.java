/*
 * Click handler for the profile screen and for user rows in profile lists, selecting its behaviour
 * by action code. The list codes (0, 1, 6 and the default) open ProfileListActivity with a type
 * string and the viewed user's id. Code 2 opens a chat, code 5 opens settings, and code 8, set
 * only by the second constructor, opens another user's profile. Codes 3 and 4 unfollow and follow.
 * Each of them replaces any visible loading dialog with a new one stored in the activity, then
 * sends an encrypted request to /social/follow and routes the reply through ApiResponseHandler,
 * PostDispatcher and ProfileResultCallback. Any other code reaches the default branch and opens
 * the replies list.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quatetix.box.activities.ChatActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ProfileListActivity;
import com.quatetix.box.activities.ProfileSettingActivity;

import org.json.JSONObject;

import app.account.AccountRepository;
import app.account.PostDispatcher;
import app.auth.ApiResponseHandler;
import app.auth.AuthSession;
import app.auth.UserProfile2;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiClient;
import app.report.DialogUtils;
import app.commandbridge.CompositeAdapter;

/**
 * Two construction paths share one class: the first sets activity and leaves listActivity and user
 * null; the second sets action to 8 and leaves activity null. Each branch reads only the fields
 * its path sets.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity, int i) {
        this.action = i;
        this.activity = profileActivity;
    }

    /** Action 8: a user row of ProfileListActivity (followers 0, following 1) opens that user's page. */
    public ProfileListActivity listActivity;
    /**
     * The row's user; its uid and nickname are copied into the intent when the row is clicked.
     */
    public UserProfile2 user;

    /**
     * The list argument is not stored; action is always 8 here.
     */
    public ProfileClickListener(ProfileListActivity listActivity, UserProfile2 user, int list) {
        this.action = 8;
        this.activity = null;
        this.listActivity = listActivity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The wrapper lets checked exceptions, such as a JSONException from the request body,
        // leave onClick undeclared.
        try {
            switch (this.action) {
                case 8: {
                    ProfileListActivity listActivity = this.listActivity;
                    Intent intent = new Intent(listActivity, ProfileActivity.class);
                    // ProfileActivity reads the uid as an int extra.
                    intent.putExtra("uid", (int) this.user.uid);
                    // The nickname is passed along so the opened profile has a name before its own
                    // data loads.
                    intent.putExtra("nickname", this.user.nickname);
                    listActivity.startActivity(intent);
                    return;
                }
                case 0: {
                    ProfileActivity activity = this.activity;
                    int initialValue = ProfileActivity.INITIAL_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent(activity, ProfileListActivity.class);
                    // The type string tells ProfileListActivity which list to load; cases 1, 6 and
                    // the default differ only in this value.
                    intent.putExtra("type", "following");
                    intent.putExtra("user_id", activity.userId);
                    activity.startActivity(intent);
                    return;
                }
                case 1: {
                    ProfileActivity activity = this.activity;
                    int initialValue = ProfileActivity.INITIAL_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent(activity, ProfileListActivity.class);
                    intent.putExtra("type", "follower");
                    intent.putExtra("user_id", activity.userId);
                    activity.startActivity(intent);
                    return;
                }
                case 2: {
                    ProfileActivity activity = this.activity;
                    int initialValue = ProfileActivity.INITIAL_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int targetUserId = activity.userId;
                    AccountRepository accountRepository = activity.userViewModel;
                    if (accountRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    accountRepository.store.getClass();
                    // Compares the viewed profile's id with the saved session user, so a user
                    // cannot open a chat with themself.
                    if (targetUserId == AuthSession.getSavedUser().id) {
                        Toast.makeText(activity, "你不能给你自己发私信！", 0).show();
                        return;
                    }
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("uid", activity.userId);
                    String nickName = activity.nickName;
                    // Both nickName and avatarUrl must already be loaded; if either is null the
                    // click throws instead of opening the chat.
                    if (nickName != null) {
                        intent.putExtra("nickname", nickName);
                        String avatar = activity.avatarUrl;
                        if (avatar != null) {
                            intent.putExtra("avatar", avatar);
                            activity.startActivity(intent);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("avatar");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("nickName");
                    throw null;
                }
                case 3: {
                    ProfileActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Dialog dialog = activity.loadingDialog;
                    // Dismisses any loading dialog still showing, so at most one is visible and
                    // tracked in loadingDialog.
                    if (dialog != null && dialog.isShowing()) {
                        MessageDialog messageDialog = activity.loadingDialog;
                        if (messageDialog != null) {
                            messageDialog.dismiss();
                        }
                    }
                    int dialogFlags = MessageDialog.defaultFlags;
                    MessageDialog loadingDialog = DialogUtils.showLoadingDialog(activity, "正在取消关注", false);
                    loadingDialog.show();
                    // Stored so the result callback can later reach and close this dialog.
                    activity.loadingDialog = loadingDialog;
                    MultiTypeHolder multiTypeHolder = activity.socialViewModel;
                    if (multiTypeHolder != null) {
                        int targetId = activity.userId;
                        // Callback mode 4 and dispatcher code 26 handle the unfollow reply; follow
                        // uses mode 0 and code 22 below.
                        ProfileResultCallback resultCallback = new ProfileResultCallback(activity, 4);
                        PostDispatcher dispatcher = new PostDispatcher(26, resultCallback);
                        ((CompositeAdapter) multiTypeHolder.payload).getClass();
                        JSONObject body = new JSONObject();
                        // The target id is sent as a long, so user 42 becomes {"target_id":42}.
                        body.put("target_id", (long) targetId);
                        // Unfollow is an encrypted DELETE on the same path that follow POSTs to;
                        // the handler mode differs too (3 here, 0 for follow).
                        new ApiClient(6).deleteEncrypted("/social/follow", body, new ApiResponseHandler(dispatcher, 3));
                        return;
                    } else {
                        // A null socialViewModel throws only after the loading dialog is shown, so
                        // that dialog stays open.
                        Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                        throw null;
                    }
                }
                case 4: {
                    ProfileActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Dialog dialog = activity.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        MessageDialog messageDialog = activity.loadingDialog;
                        if (messageDialog != null) {
                            messageDialog.dismiss();
                        }
                    }
                    int dialogFlags = MessageDialog.defaultFlags;
                    MessageDialog loadingDialog = DialogUtils.showLoadingDialog(activity, "正在关注", false);
                    loadingDialog.show();
                    activity.loadingDialog = loadingDialog;
                    MultiTypeHolder multiTypeHolder = activity.socialViewModel;
                    if (multiTypeHolder != null) {
                        int targetId = activity.userId;
                        ProfileResultCallback resultCallback = new ProfileResultCallback(activity, 0);
                        PostDispatcher dispatcher = new PostDispatcher(22, resultCallback);
                        ((CompositeAdapter) multiTypeHolder.payload).getClass();
                        JSONObject body = new JSONObject();
                        body.put("target_id", (long) targetId);
                        // Follow is the encrypted POST counterpart of the unfollow DELETE above.
                        new ApiClient(6).postEncrypted("/social/follow", body, new ApiResponseHandler(dispatcher, 0));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                        throw null;
                    }
                }
                case 5: {
                    ProfileActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.startActivity(new Intent(activity, ProfileSettingActivity.class));
                    return;
                }
                case 6: {
                    ProfileActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent(activity, ProfileListActivity.class);
                    intent.putExtra("type", "posts");
                    intent.putExtra("user_id", activity.userId);
                    activity.startActivity(intent);
                    return;
                }
                default: {
                    ProfileActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent(activity, ProfileListActivity.class);
                    // Action 7 and any other unlisted code open the replies list.
                    intent.putExtra("type", "replies");
                    intent.putExtra("user_id", activity.userId);
                    activity.startActivity(intent);
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Throwables of every kind, unchecked ones included, pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
