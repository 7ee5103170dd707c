/*
 * Pull-to-refresh handler shared by three activities, where action decides how host and target are
 * cast. Action 0 handles a category list whose target is its SwipeRefreshLayout, action 1 a notice
 * list whose target is the notice type, and any other action a post page whose target is its
 * SwipeRefreshLayout. Each branch resets or adjusts paging before reloading.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.NoticeDetailActivity;
import com.quatetix.box.activities.PostActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final AppCompatActivity host;
    /**
     * The type of target depends on action; a mismatched pair fails with ClassCastException at the
     * cast in onRefresh.
     */
    public final Object target;

    public RefreshCallback(AppCompatActivity activityHost, Object obj, int i) {
        this.action = i;
        this.host = activityHost;
        this.target = obj;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        switch (this.action) {
            case 0: {
                CategoryActivity owner = (CategoryActivity) this.host;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
                // page is reset to 1 so the reload starts from the first page. The spinner is
                // stopped as soon as loadPosts returns.
                owner.page = 1;
                owner.loadPosts(true);
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 1: {
                NoticeDetailActivity owner = (NoticeDetailActivity) this.host;
                String type = (String) this.target;
                owner.page = 1;
                // Only "bbs" and "system" trigger a load; any other type still resets page but
                // loads nothing. This branch does not stop the spinner itself.
                if (Intrinsics.areEqual(type, "bbs")) {
                    owner.loadBbsNotices(true);
                    return;
                } else if (Intrinsics.areEqual(type, "system")) {
                    owner.loadSystemNotices(true);
                    return;
                } else {
                    return;
                }
            }
            default: {
                PostActivity owner = (PostActivity) this.host;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
                // With reloadAll set, replies are cleared, the post and its replies are reloaded,
                // both containers are shown again and currentPage returns to 1. postContainer and
                // sortContainer must be assigned, or the branch throws.
                if (owner.reloadAll) {
                    owner.resetReplies();
                    owner.loadPost();
                    PostActivity.loadReplies(owner, false, false, 4);
                    View view = owner.postContainer;
                    if (view != null) {
                        view.setVisibility(0);
                        View sortView = owner.sortContainer;
                        if (sortView != null) {
                            sortView.setVisibility(0);
                            owner.currentPage = 1;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sortContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("postContainer");
                        throw null;
                    }
                } else {
                    // Otherwise a pull steps back one page, clamped at 1: currentPage 3 becomes 2,
                    // while 1 becomes 0 and is reset to 1.
                    int page = owner.currentPage - 1;
                    owner.currentPage = page;
                    if (page < 1) {
                        owner.currentPage = 1;
                    }
                    PostActivity.loadReplies(owner, true, false, 6);
                }
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
    }
}
