/*
 * Dialog click handler whose mode chooses among four unrelated actions. It finishes the About
 * screen's task affinity, deletes the current post, dismisses an AlertDialog, or opens account
 * settings from the profile fragment. The stored target is cast per branch to the type that mode
 * expects. The field type View.OnCreateContextMenuListener is one every one of those targets
 * shares, and a target that does not match its mode throws ClassCastException at the cast.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.data.MessageDialog;
import model.RequestCallback;
import app.net.ApiClient;
import codec.FieldCodec;
import app.report.DialogUtils;
import app.account.ForumViewModel;
import app.account.ThreadDispatcher;

import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.SaveEditorActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import com.quatetix.box.fragments.MainProfileFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final View.OnCreateContextMenuListener target;

    public DialogClickListener2(View.OnCreateContextMenuListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        View.OnCreateContextMenuListener target = this.target;
        switch (mode) {
            case 0: {
                AboutActivity aboutActivity = (AboutActivity) target;
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                aboutActivity.finishAffinity();
                return;
            }
            case 1: {
                int i2 = PostActivity.DEFAULT_VALUE;
                PostActivity postActivity = (PostActivity) target;
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                int i3 = MessageDialog.defaultFlags;
                // The progress dialog is shown and stored on postActivity.loadingDialog before the
                // request starts, so it already exists when any response arrives.
                postActivity.loadingDialog = DialogUtils.showLoadingDialog(postActivity, "正在删除帖子", false);
                ForumViewModel bbsViewModel = postActivity.bbsViewModel;
                // bbsViewModel is late-initialised; reaching this branch before it is set throws
                // instead of continuing with null.
                if (bbsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                    throw null;
                }
                int i4 = postActivity.postId;
                // The response path is RequestCallback, then ThreadDispatcher, then
                // PostResultHandler in mode 2, which wraps the activity, so the deletion result
                // ends up back in postActivity.
                PostResultHandler resultHandler = new PostResultHandler(postActivity, 2);
                ThreadDispatcher resultCallback = new ThreadDispatcher(10, resultHandler);
                ((ApiClient) bbsViewModel.apiClient).getClass();
                // The endpoint is built from the post id and "/bbs/post/" with
                // FieldCodec.concatLong, and the deletion is sent with a null body on a fresh
                // ApiClient(6). The view model's client is not used; the getClass() call above
                // only forces a null check on it.
                new ApiClient(6).deleteEncrypted(FieldCodec.concatLong(i4, "/bbs/post/"), null, new RequestCallback(resultCallback, 2));
                return;
            }
            case 2: {
                int i5 = SaveEditorActivity.zero;
                ((AlertDialog) target).dismiss();
                return;
            }
            default: {
                MainProfileFragment mainProfileFragment = (MainProfileFragment) target;
                Intrinsics.checkNotNullParameter(mainProfileFragment, "this$0");
                // The dialog is closed before navigating. The "action" extra is the same one
                // SettingClickListener's default branch sends, so both paths open
                // SettingDetailActivity the same way.
                dialogInterface.dismiss();
                Intent intent = new Intent(mainProfileFragment.requireContext(), SettingDetailActivity.class);
                intent.putExtra("action", "account");
                mainProfileFragment.startActivity(intent);
                return;
            }
        }
    }
}
