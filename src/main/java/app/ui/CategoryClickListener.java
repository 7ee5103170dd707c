/*
 * Handles two kinds of clicks on a CategoryActivity, chosen by mode. Mode 0 switches the category
 * description between a two-line preview and its full text, and changes the tip label to match.
 * Any other mode opens PostEditorActivity for the current category and waits for its result. The
 * activity's isLoading field holds the expanded state, so each click of the toggle undoes the one
 * before it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.PostEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 is the description toggle, and every other value opens the
     * editor.
     */
    public final int mode;
    public final CategoryActivity activity;

    public CategoryClickListener(CategoryActivity categoryActivity, int i) {
        this.mode = i;
        this.activity = categoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryActivity categoryActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = CategoryActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                // isLoading false means the description is collapsed, so this branch expands it;
                // Integer.MAX_VALUE lifts the line cap, and setting the flag makes the next click
                // collapse it again.
                if (!categoryActivity.isLoading) {
                    TextView textView = categoryActivity.flipTip;
                    // flipTip and categoryDesc must be assigned before the first click; if either
                    // is still null, the click throws.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("flipTip");
                        throw null;
                    }
                    textView.setText("\u6536\u8D77");
                    TextView textView2 = categoryActivity.categoryDesc;
                    if (textView2 != null) {
                        textView2.setMaxLines(Integer.MAX_VALUE);
                        categoryActivity.isLoading = true;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("categoryDesc");
                    throw null;
                }
                TextView textView3 = categoryActivity.flipTip;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("flipTip");
                    throw null;
                }
                textView3.setText("\u67E5\u770B\u8BE6\u60C5");
                TextView textView4 = categoryActivity.categoryDesc;
                if (textView4 != null) {
                    // Collapsing restores the two-line limit and clears the flag, which puts the
                    // view back in the state the next click expands.
                    textView4.setMaxLines(2);
                    categoryActivity.isLoading = false;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("categoryDesc");
                throw null;
            default:
                int i2 = CategoryActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                // The editor receives the category id under the category_id extra, and request
                // code 1 identifies this launch when the result comes back to the activity.
                Intent intent = new Intent(categoryActivity, PostEditorActivity.class);
                intent.putExtra("category_id", categoryActivity.categoryId);
                categoryActivity.startActivityForResult(intent, 1);
                return;
        }
    }
}
