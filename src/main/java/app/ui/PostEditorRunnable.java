/*
 * Runs one of five UI-thread steps of PostEditorActivity's posting flow, chosen by mode. Mode 0
 * creates a loading dialog and stores it in the activity's loadingDialog, which the other modes
 * read back and dismiss if present. Mode 1 and mode 3 then finish with RESULT_OK and a status
 * extra, after an edit and after a new post; the default mode refreshes images. Mode 2 fills the
 * category spinner, preselects the activity's categoryId and, unless the action is "edit", offers
 * a draft saved under the "draft" preference key.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.quatetix.box.activities.PostEditorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.account.ForumViewModel;
import app.auth.CategoryList;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PostEditorRunnable implements Runnable {
    public final int mode;
    public final PostEditorActivity activity;

    /**
     * Values 0 to 3 pick a case; any other value refreshes images.
     */
    public PostEditorRunnable(PostEditorActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    public final void run() {
        try {
            JSONObject jSONObject;
            int i = this.mode;
            PostEditorActivity postEditorActivity = this.activity;
            switch (i) {
                case 0:
                    int i3 = PostEditorActivity.NONE;
                    Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                    int i4 = MessageDialog.defaultFlags;
                    // The message says images are being uploaded. Keeping the dialog in
                    // loadingDialog is what lets modes 1, 2, 3 and the default close it later.
                    postEditorActivity.loadingDialog = DialogUtils.showLoadingDialog(postEditorActivity, "正在上传图片", false);
                    return;
                case 1:
                    Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                    MessageDialog messageDialog = postEditorActivity.loadingDialog;
                    // loadingDialog is null when mode 0 never ran, and the dismiss is then
                    // skipped.
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                    // The toast says the edit succeeded.
                    Toast.makeText(postEditorActivity, "修改成功", 0).show();
                    // The extra goes onto the activity's own intent, which then becomes the
                    // result. The caller therefore sees edit_status=success together with the
                    // extras it originally sent.
                    postEditorActivity.setIntent(postEditorActivity.getIntent().putExtra("edit_status", "success"));
                    postEditorActivity.setResult(-1, postEditorActivity.getIntent());
                    postEditorActivity.finish();
                    return;
                case 2:
                    Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                    MessageDialog messageDialog2 = postEditorActivity.loadingDialog;
                    if (messageDialog2 != null) {
                        messageDialog2.dismiss();
                    }
                    // Labels are added in categoryList order, so spinner position i matches
                    // categoryList index i. PostEditorPrefillRunnable's index-based selection
                    // relies on that match.
                    ArrayList arrayList = new ArrayList();
                    List<CategoryList> list = postEditorActivity.categoryList;
                    // Defaults to position 0. The loop keeps overwriting on each match, so the
                    // last one wins: ids [3, 7, 7] with categoryId 7 select 2, and no match
                    // selects 0.
                    int i5 = 0;
                    if (list != null) {
                        int size = list.size();
                        for (int i6 = 0; i6 < size; i6++) {
                            List<CategoryList> list2 = postEditorActivity.categoryList;
                            if (list2 != null) {
                                arrayList.add(list2.get(i6).name);
                                List<CategoryList> list3 = postEditorActivity.categoryList;
                                if (list3 != null) {
                                    if (list3.get(i6).id == postEditorActivity.categoryId) {
                                        i5 = i6;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                                throw null;
                            }
                        }
                        // Both numbers are layout resource ids, for the closed item view and for
                        // the dropdown rows.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(postEditorActivity, 17367048, arrayList);
                        arrayAdapter.setDropDownViewResource(17367049);
                        Spinner spinner = postEditorActivity.spinner;
                        if (spinner != null) {
                            spinner.setAdapter(arrayAdapter);
                            Spinner spinner2 = postEditorActivity.spinner;
                            if (spinner2 != null) {
                                spinner2.setSelection(i5);
                                String str = postEditorActivity.action;
                                if (str == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("action");
                                    throw null;
                                } else if (!Intrinsics.areEqual(str, "edit")) {
                                    ForumViewModel bbsViewModel = postEditorActivity.bbsViewModel;
                                    if (bbsViewModel != null) {
                                        ApiClient apiClient = (ApiClient) bbsViewModel.apiClient;
                                        // A missing key gives null and no prompt. A present but
                                        // malformed string makes the JSONObject constructor throw
                                        // JSONException, which sneakyThrow rethrows.
                                        String string = ((SharedPreferences) apiClient.secondary).getString("draft", (String) null);
                                        if (string != null) {
                                            jSONObject = new JSONObject(string);
                                        } else {
                                            jSONObject = null;
                                        }
                                        if (jSONObject != null) {
                                            // hasChanges is set before asking, so a later discard
                                            // in PostEditorDraftListener or a successful post in
                                            // mode 3 removes the draft even if the user declines
                                            // to load it.
                                            postEditorActivity.hasChanges = true;
                                            // The prompt asks whether to load the unpublished
                                            // draft. The positive button passes the parsed JSON to
                                            // DialogClickListener in mode 3, and the negative
                                            // button uses DismissDialogListener.
                                            new AlertDialog.Builder(postEditorActivity).setMessage("检测到有尚未发布的草稿，是否加载？").setPositiveButton("确定", new DialogClickListener(jSONObject, 3, postEditorActivity)).setNegativeButton("取消", new DismissDialogListener(5)).show();
                                            return;
                                        }
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("spinner");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("spinner");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                        throw null;
                    }
                    return;
                case 3:
                    Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                    MessageDialog messageDialog3 = postEditorActivity.loadingDialog;
                    if (messageDialog3 != null) {
                        messageDialog3.dismiss();
                    }
                    // The toast says the post was published.
                    Toast.makeText(postEditorActivity, "发表成功", 0).show();
                    // The stored draft is removed only when hasChanges is set; otherwise the
                    // preference is left untouched.
                    if (postEditorActivity.hasChanges) {
                        ForumViewModel bbsViewModel2 = postEditorActivity.bbsViewModel;
                        if (bbsViewModel2 != null) {
                            ApiClient apiClient2 = (ApiClient) bbsViewModel2.apiClient;
                            ((SharedPreferences) apiClient2.secondary).edit().remove("draft").apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                            throw null;
                        }
                    }
                    // Same ending as mode 1, except that the result carries post_status=success.
                    postEditorActivity.setIntent(postEditorActivity.getIntent().putExtra("post_status", "success"));
                    postEditorActivity.setResult(-1, postEditorActivity.getIntent());
                    postEditorActivity.finish();
                    return;
                default:
                    Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                    MessageDialog messageDialog4 = postEditorActivity.loadingDialog;
                    if (messageDialog4 != null) {
                        messageDialog4.dismiss();
                    }
                    // The default mode redraws the images after the dialog is closed, for every
                    // mode other than 0 to 3.
                    postEditorActivity.refreshImages();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
