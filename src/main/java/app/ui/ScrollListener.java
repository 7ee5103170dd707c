/*
 * Starts loading the next page when a ScrollView reaches its bottom. The owner is a
 * CategoryActivity in mode 0 and a MainBbsFragment in other modes. Each owner has a flag that the
 * listener checks first and sets when it starts a load, so while the flag is set, scroll events
 * start no further load.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.fragments.MainBbsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int mode;
    /**
     * Cast according to mode in onScrollChanged, so it must be a CategoryActivity for mode 0 and a
     * MainBbsFragment otherwise, or the cast fails.
     */
    public final Object owner;
    public final ScrollView scrollView;
    public final LinearLayout layout;

    public ScrollListener(Object owner, ScrollView scrollView, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.owner = owner;
        this.scrollView = scrollView;
        this.layout = linearLayout;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        ScrollView scrollView = this.scrollView;
        LinearLayout linearLayout = this.layout;
        Object obj2 = this.owner;
        switch (this.mode) {
            case 0:
                CategoryActivity categoryActivity = (CategoryActivity) obj2;
                int i = CategoryActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                if (!categoryActivity.hasMore) {
                    int bottom = scrollView.getChildAt(0).getBottom();
                    int height = scrollView.getHeight();
                    int scrollY = scrollView.getScrollY();
                    // The end counts as reached when the content's bottom edge is inside the
                    // viewport, e.g. bottom 2400, height 1800 and scrollY 600 give 2400 <= 2400,
                    // so a load starts; an empty list layout never triggers one.
                    if (linearLayout.getChildCount() != 0 && bottom <= height + scrollY) {
                        // The flag is set before page advances and loadPosts runs, so scroll
                        // events that arrive during the load do not request the next page again.
                        categoryActivity.hasMore = true;
                        categoryActivity.page++;
                        categoryActivity.loadPosts(false);
                    }
                    break;
                }
                break;
            default:
                MainBbsFragment mainBbsFragment = (MainBbsFragment) obj2;
                Intrinsics.checkNotNullParameter(mainBbsFragment, "this$0");
                if (!mainBbsFragment.autoRefresh) {
                    int childCount = scrollView.getChildCount();
                    int bottom2 = scrollView.getChildAt(0).getBottom();
                    int height2 = scrollView.getHeight();
                    int scrollY2 = scrollView.getScrollY();
                    if (childCount != 0 && bottom2 <= height2 + scrollY2) {
                        mainBbsFragment.autoRefresh = true;
                        mainBbsFragment.page++;
                        // The layout must be non-null at this point, because it is the container
                        // that loadFollowingPosts receives.
                        Intrinsics.checkNotNull(linearLayout);
                        mainBbsFragment.loadFollowingPosts(linearLayout);
                    }
                    break;
                }
                break;
        }
    }
}
