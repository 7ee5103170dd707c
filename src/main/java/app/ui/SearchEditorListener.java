/*
 * Handles the keyboard search action in SearchActivity's search view. When the action id is 3,
 * EditorInfo.IME_ACTION_SEARCH, it reads the view's text; if that text is not empty, it stores it
 * as the keyword and runs search with it.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quatetix.box.activities.SearchActivity;
import com.google.android.material.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

/** 输入法搜索键（actionId 3）触发搜索。 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        int i2 = SearchActivity.DEFAULT_VALUE;
        SearchActivity searchActivity = this.activity;
        Intrinsics.checkNotNullParameter(searchActivity, "this$0");
        boolean z = true;
        // For action 3 it returns true and consumes the event even when the query is empty; other
        // actions return false so that default handling runs.
        if (i == 3) {
            SearchView searchView = searchActivity.searchView;
            if (searchView == null) {
                // searchView must be set before any editor action arrives; otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("searchView");
                throw null;
            }
            String searchQuery = searchView.getText().toString();
            // An empty query leaves the previous keyword and results unchanged.
            if (searchQuery.length() > 0) {
                searchActivity.keyword = searchQuery;
                searchActivity.search(searchQuery);
            }
        } else {
            z = false;
        }
        return z;
    }
}
