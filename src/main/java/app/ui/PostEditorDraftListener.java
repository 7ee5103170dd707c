/*
 * Handles the buttons of a PostEditorActivity dialog. Mode 0 collects the title, content, selected
 * category id and image paths into a JSON object and stores it as a string under "draft" in the
 * SharedPreferences held by the view model's ApiClient. It then toasts, dismisses the dialog and
 * finishes the activity. Any other mode discards: it removes "draft" only when the activity's
 * hasChanges flag is set, then dismisses and finishes. Both paths need the activity's
 * late-initialized inputs, spinner, category list and view model to be set. Otherwise they throw
 * UninitializedPropertyAccessException and nothing is saved.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.quatetix.box.activities.PostEditorActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.ForumViewModel;
import app.auth.CategoryList;
import app.net.ApiClient;
import kotlin.jvm.internal.Intrinsics;

public final class PostEditorDraftListener implements DialogInterface.OnClickListener {
    public final PostEditorActivity activity;
    public final int mode;

    /**
     * Mode 0 saves a draft; any other value discards.
     */
    public PostEditorDraftListener(PostEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Integer num;
            int i2 = this.mode;
            PostEditorActivity activity = this.activity;
            switch (i2) {
                case 0:
                    int i3 = PostEditorActivity.NONE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EditText editText = activity.titleInput;
                    CategoryList selected = null;
                    if (editText != null) {
                        String obj = editText.getText().toString();
                        EditText editText2 = activity.contentInput;
                        if (editText2 != null) {
                            String obj2 = editText2.getText().toString();
                            List<CategoryList> list2 = activity.categoryList;
                            if (list2 != null) {
                                Iterator<CategoryList> it = list2.iterator();
                                // A linear search for the first category whose name equals the
                                // spinner's selected item text, so if names repeat the earliest
                                // entry wins. With an empty categoryList the loop never runs and
                                // the spinner is not read.
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    CategoryList next = it.next();
                                    String str3 = next.name;
                                    Spinner spinner = activity.spinner;
                                    if (spinner != null) {
                                        // getSelectedItem() is null when the spinner has no items,
                                        // and toString() then throws NullPointerException.
                                        if (Intrinsics.areEqual(str3, spinner.getSelectedItem().toString())) {
                                            selected = next;
                                            break;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("spinner");
                                        throw null;
                                    }
                                }
                                CategoryList categoryList = selected;
                                if (categoryList != null) {
                                    num = Integer.valueOf(categoryList.id);
                                } else {
                                    num = null;
                                }
                                // When no name matches, the draft stores -1 as its category id. An
                                // example is a spinner label that no longer appears in
                                // categoryList.
                                if (num == null) {
                                    num = -1;
                                }
                                JSONArray jSONArray = new JSONArray();
                                // Image paths keep their list order, and an empty list becomes [].
                                for (String put : (List<String>) activity.imagePaths) {
                                    jSONArray.put(put);
                                }
                                // The stored shape is {title, content, category_id, images}.
                                // PostEditorRunnable mode 2 later reads the same "draft" key back
                                // and offers it for loading.
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("title", obj);
                                jSONObject.put("content", obj2);
                                jSONObject.put("category_id", num.intValue());
                                jSONObject.put("images", jSONArray);
                                ForumViewModel bbsViewModel = activity.bbsViewModel;
                                if (bbsViewModel != null) {
                                    // A single key holds the draft, so saving overwrites any
                                    // earlier one. apply() writes in the background, and finishing
                                    // right after does not lose the edit.
                                    ApiClient apiClient = (ApiClient) bbsViewModel.apiClient;
                                    apiClient.getClass();
                                    ((SharedPreferences) apiClient.secondary).edit().putString("draft", jSONObject.toString()).apply();
                                    // The toast says the post was saved as a draft.
                                    Toast.makeText(activity, "已经保存为草稿", 0).show();
                                    // The dialog is dismissed before finish() so it is not left
                                    // attached to a finishing activity.
                                    dialogInterface.dismiss();
                                    activity.finish();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("contentInput");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                    throw null;
                default:
                    int i4 = PostEditorActivity.NONE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // PostEditorRunnable mode 2 sets hasChanges when it finds a stored draft. When
                    // the flag is false, a discard leaves the preferences alone.
                    if (activity.hasChanges) {
                        ForumViewModel bbsViewModel2 = activity.bbsViewModel;
                        if (bbsViewModel2 != null) {
                            ApiClient apiClient2 = (ApiClient) bbsViewModel2.apiClient;
                            ((SharedPreferences) apiClient2.secondary).edit().remove("draft").apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                            throw null;
                        }
                    }
                    dialogInterface.dismiss();
                    activity.finish();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure means the cast to T does nothing at run time, so the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
