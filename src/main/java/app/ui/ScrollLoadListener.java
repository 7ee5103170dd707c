/*
 * Infinite-scroll trigger shared by two screens. On every scroll change it checks whether the
 * bottom of the scroll view's content is in view, and if so asks the host activity for the next
 * page. Mode 0 treats the host as a NoticeActivity and loads more chat list entries; any other
 * mode treats it as a SearchActivity and runs the current search for the next page. A flag on the
 * activity (autoLoad or searching) is set before each load and blocks further triggers while it
 * stays set.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.quatetix.box.activities.NoticeActivity;
import com.quatetix.box.activities.SearchActivity;

import app.account.ForumViewModel;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class ScrollLoadListener implements android.view.ViewTreeObserver.OnScrollChangedListener {

    public final int mode;
    /**
     * Must be a NoticeActivity in mode 0 and a SearchActivity otherwise; a mismatch makes the cast
     * throw ClassCastException.
     */
    public final AppCompatActivity host;
    public final ScrollView scrollView;

    public ScrollLoadListener(AppCompatActivity host, ScrollView scrollView, int i) {
        this.mode = i;
        this.host = host;
        this.scrollView = scrollView;
    }

    public final void onScrollChanged() {
        ScrollView scrollView = this.scrollView;
        AppCompatActivity host = this.host;
        switch (this.mode) {
            case 0:
                int defaultCode = NoticeActivity.defaultCode;
                NoticeActivity activity = (NoticeActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.autoLoad) {
                    // getChildAt(0) is the scroll view's content child; in this branch a missing
                    // child throws NullPointerException, while the search branch treats it as
                    // bottom 0.
                    int mBottom = scrollView.getChildAt(0).getBottom();
                    int height = scrollView.getHeight();
                    int mScrollY = scrollView.getScrollY();
                    // Example: a content bottom of 2000, a height of 800 and a scrollY of 1200
                    // give 2000 <= 2000, so the end is reached; a scrollY of 1199 does not
                    // trigger.
                    if (mBottom <= height + mScrollY) {
                        ViewGroup chatList = activity.chatList;
                        if (chatList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatList");
                            throw null;
                        }
                        // No paging while the list has no rows, so scrolling never requests a next
                        // page before the list has content.
                        if (chatList.getChildCount() != 0) {
                            // The flag is set before the load, so further scroll events during the
                            // request do nothing.
                            activity.autoLoad = true;
                            activity.page++;
                            activity.loadChatList();
                        }
                    }
                }
                break;
            default:
                int defaultValue = SearchActivity.DEFAULT_VALUE;
                SearchActivity activity2 = (SearchActivity) host;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                if (!activity2.searching) {
                    View childAt = scrollView.getChildAt(0);
                    // A missing content child counts as bottom 0, which passes the check whenever
                    // height plus scroll offset is not negative.
                    int bottom = childAt != null ? childAt.getBottom() : 0;
                    if (bottom <= scrollView.getHeight() + scrollView.getScrollY()) {
                        // An empty keyword skips paging entirely.
                        if (activity2.keyword.length() > 0) {
                            activity2.searching = true;
                            activity2.page++;
                            int dialogDefault = MessageDialog.defaultFlags;
                            activity2.loadingDialog = DialogUtils.showLoadingDialog(activity2, "正在搜索...", false);
                            // A searchType of "post" pages forum posts through bbsViewModel, and
                            // any other value pages social results; both use the already
                            // incremented page.
                            if (Intrinsics.areEqual(activity2.searchType, "post")) {
                                ForumViewModel forumViewModel = activity2.bbsViewModel;
                                if (forumViewModel != null) {
                                    forumViewModel.searchPosts(activity2.keyword, activity2.page, new SearchResultCallback(activity2, 0));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                                    throw null;
                                }
                            } else {
                                MultiTypeHolder multiTypeHolder = activity2.socialViewModel;
                                if (multiTypeHolder != null) {
                                    multiTypeHolder.searchSocial(activity2.keyword, activity2.page, new SearchResultCallback(activity2, 1));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                                    throw null;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
