/*
 * Handles clicks on the ReboxActivity list screen, picking the action from an integer id fixed at
 * construction. One id toggles the filter panel and its label. Three ids move the page number
 * back, forward or to a typed value. Any other id resets to page 1, copies every filter input into
 * the activity's filter fields and reloads. Page and filter state live on the activity, and each
 * branch that reloads sets them first and then calls loadPage.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.box.activities.ReboxActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReboxClickListener implements View.OnClickListener {
    /**
     * 0 toggles the filters, 1 goes to the previous page, 2 to the next page, 3 jumps to the typed
     * page, and anything else applies the filters.
     */
    public final int id;
    public final ReboxActivity activity;

    public ReboxClickListener(ReboxActivity reboxActivity, int i) {
        this.id = i;
        this.activity = reboxActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReboxActivity reboxActivity = this.activity;
        switch (this.id) {
            case 0: {
                int defaultValue = ReboxActivity.DEFAULT_VALUE;
                // sortExpanded is flipped in both branches. The label names the next action:
                // "收起过滤器" (collapse filters) while the panel is visible and "展开过滤器" (expand
                // filters) while it is gone.
                boolean expanded = reboxActivity.sortExpanded;
                if (expanded) {
                    reboxActivity.sortExpanded = !expanded;
                    TextView sortText = reboxActivity.sortText;
                    if (sortText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sortText");
                        throw null;
                    }
                    sortText.setText("展开过滤器");
                    View container = reboxActivity.sortOptionsContainer;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sortOptionsContainer");
                        throw null;
                    }
                    container.setVisibility(8);
                } else {
                    reboxActivity.sortExpanded = !expanded;
                    TextView sortText = reboxActivity.sortText;
                    if (sortText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sortText");
                        throw null;
                    }
                    sortText.setText("收起过滤器");
                    View container = reboxActivity.sortOptionsContainer;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sortOptionsContainer");
                        throw null;
                    }
                    container.setVisibility(0);
                }
                return;
            }
            case 1: {
                int defaultValue = ReboxActivity.DEFAULT_VALUE;
                // The decrement happens before the check. From page 1, page briefly becomes 0, is
                // set back to 1 and a first-page toast shows with no reload; from page 3 it
                // becomes 2 and loads.
                if (--reboxActivity.page < 1) {
                    reboxActivity.page = 1;
                    Toast.makeText(reboxActivity, "已经是第一页了", 0).show();
                } else {
                    reboxActivity.loadPage();
                }
                return;
            }
            case 2: {
                int defaultValue = ReboxActivity.DEFAULT_VALUE;
                // No upper limit is checked here, so each click raises the page by one and
                // reloads.
                reboxActivity.page++;
                reboxActivity.loadPage();
                return;
            }
            case 3: {
                int defaultValue = ReboxActivity.DEFAULT_VALUE;
                EditText pageInput = reboxActivity.pageInput;
                if (pageInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageInput");
                    throw null;
                }
                String pageText = pageInput.getText().toString();
                // Empty input is ignored, and so is text that is not a positive integer.
                Integer target = StringsKt.toIntOrNull(pageText);
                if (target != null && target > 0) {
                    reboxActivity.page = target;
                    reboxActivity.loadPage();
                }
                return;
            }
            default: {
                int defaultValue = ReboxActivity.DEFAULT_VALUE;
                // Any change of filters restarts from page 1.
                reboxActivity.page = 1;
                EditText titleInput = reboxActivity.titleInput;
                if (titleInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                    throw null;
                }
                reboxActivity.titleFilter = titleInput.getText().toString();
                EditText idInput = reboxActivity.idInput;
                if (idInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("idInput");
                    throw null;
                }
                // idFilter becomes null when the text is empty or not an integer, such as "abc";
                // "42" gives 42.
                reboxActivity.idFilter = StringsKt.toIntOrNull(idInput.getText().toString());
                EditText authorInput = reboxActivity.authorInput;
                if (authorInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authorInput");
                    throw null;
                }
                reboxActivity.authorFilter = authorInput.getText().toString();
                EditText categoryInput = reboxActivity.categoryInput;
                if (categoryInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryInput");
                    throw null;
                }
                reboxActivity.forumFilter = categoryInput.getText().toString();
                AdapterView<?> sortSpinner = reboxActivity.sortSpinner;
                if (sortSpinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sortSpinner");
                    throw null;
                }
                // Only the spinner item "升序" (ascending) gives "id_asc"; every other selection
                // gives "id_desc".
                reboxActivity.sortFilter = Intrinsics.areEqual(sortSpinner.getSelectedItem().toString(), "升序") ? "id_asc" : "id_desc";
                reboxActivity.loadPage();
                return;
            }
        }
    }
}
