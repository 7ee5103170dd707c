package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.quatetix.box.activities.PostEditorActivity;

import java.util.List;

import app.auth.CategoryList;
import app.net.ApiClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Runnable} implementation that fills the post editor with a category,
 * a title and a content, refreshes the images and then dismisses the given dialog.
 */
public final class PostEditorPrefillRunnable implements Runnable {
    /**
     * The category ID whose entry gets selected in the spinner.
     */
    public final int categoryId;
    /**
     * The {@link PostEditorActivity} instance that is the target of the runnable.
     */
    public final PostEditorActivity activity;
    /**
     * The content of the post.
     */
    public final String content;
    /**
     * The dialog that is dismissed once the editor has been filled.
     */
    public final DialogInterface dialog;
    /**
     * The title of the post.
     */
    public final String title;

    public PostEditorPrefillRunnable(PostEditorActivity postEditorActivity, int i, String str, String str2, DialogInterface dialogInterface) {
        this.activity = postEditorActivity;
        this.categoryId = i;
        this.title = str;
        this.content = str2;
        this.dialog = dialogInterface;
    }

    /**
     * Called when the runnable is executed.
     * This method selects the category, refreshes the images, sets the title and
     * the content, and dismisses the dialog.
     */
    public final void run() {
        int i = PostEditorActivity.NONE;
        PostEditorActivity postEditorActivity = this.activity;
        Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
        List<CategoryList> list = postEditorActivity.categoryList;
        if (list != null) {
            int size = list.size();
            // Every matching id selects its entry again, so with duplicate ids the last match is
            // shown. With no match, the spinner keeps its current selection.
            for (int i2 = 0; i2 < size; i2++) {
                List<CategoryList> list2 = postEditorActivity.categoryList;
                if (list2 != null) {
                    if (list2.get(i2).id == this.categoryId) {
                        Spinner spinner = postEditorActivity.spinner;
                        if (spinner != null) {
                            spinner.setSelection(i2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("spinner");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                    throw null;
                }
            }
            // Images are refreshed whether or not a category matched.
            postEditorActivity.refreshImages();
            EditText editText = postEditorActivity.titleInput;
            if (editText != null) {
                editText.setText(this.title);
                EditText editText2 = postEditorActivity.contentInput;
                if (editText2 != null) {
                    ApiClient apiClient = new ApiClient(5);
                    String str = this.content;
                    // content must not be null. A null content throws here, after the title is set
                    // but before the dialog is dismissed.
                    Intrinsics.checkNotNull(str);
                    // Emoji codes in the content are replaced for display, while the title is set
                    // as given.
                    editText2.setText(apiClient.replaceEmojis(postEditorActivity, str));
                    // Dismissed only after every field is filled, so any failure above leaves the
                    // dialog open.
                    this.dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contentInput");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("titleInput");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("categoryList");
        throw null;
    }
}
