/*
 * Switches the search screen between post and user results when one of two radio-style buttons
 * becomes checked, and re-runs the search at once if a keyword is already entered.
 */
package app.ui;

import android.widget.CompoundButton;

import com.quatetix.box.activities.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 binds to the post option; any other code binds to the user option.
 */
public final class SearchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final SearchActivity activity;

    public SearchCheckedChangeListener(SearchActivity searchActivity, int i) {
        this.action = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.action) {
            case 0: {
                SearchActivity activity = this.activity;
                int defaultValue = SearchActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only the checked event acts; the unchecked event that the other button fires is
                // ignored, so each switch searches once.
                if (isChecked) {
                    activity.searchType = "post";
                    // An empty keyword only records the new type, and the next search uses it.
                    if (activity.keyword.length() > 0) {
                        activity.search(activity.keyword);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                SearchActivity activity = this.activity;
                int defaultValue = SearchActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    activity.searchType = "user";
                    // Same flow as action 0, but the search type becomes "user".
                    if (activity.keyword.length() > 0) {
                        activity.search(activity.keyword);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
