/*
 * Scroll listener that loads the next page of a list when its ScrollView reaches the bottom.
 * Action 0 serves a notice list; other actions serve a profile's list. A flag on the host is
 * raised before each load so that further scroll events are ignored until something clears it. The
 * page counter is advanced before the load is called.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quatetix.box.activities.NoticeDetailActivity;
import com.quatetix.box.activities.ProfileListActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class ScrollLoadListener2 implements ViewTreeObserver.OnScrollChangedListener {
    public final int action;
    public final AppCompatActivity host;
    public final ScrollView scrollView;
    public final LinearLayout layout;
    public final String type;

    public ScrollLoadListener2(AppCompatActivity activityHost, ScrollView scrollView, LinearLayout linearLayout, String str, int i) {
        this.action = i;
        this.host = activityHost;
        this.scrollView = scrollView;
        this.layout = linearLayout;
        this.type = str;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        switch (this.action) {
            case 0: {
                NoticeDetailActivity owner = (NoticeDetailActivity) this.host;
                ScrollView scrollView = this.scrollView;
                LinearLayout layout = this.layout;
                // The bottom counts as reached when the first child's bottom is no greater than
                // height plus scrollY. For example, height 1000, scrollY 2000 and child bottom
                // 3000 give 3000 <= 3000, so it loads. A set hasMore or an empty layout returns
                // early.
                String type = this.type;
                // load the next page once the list is scrolled to its bottom
                if (owner.hasMore || scrollView.getChildAt(0).getBottom() > scrollView.getHeight() + scrollView.getScrollY() || layout.getChildCount() == 0) {
                    return;
                }
                // hasMore is set before loading so later scroll events skip while this page loads.
                // An unknown type still advances page and sets the flag without loading anything.
                owner.hasMore = true;
                owner.page++;
                if (Intrinsics.areEqual(type, "bbs")) {
                    owner.loadBbsNotices(false);
                    return;
                } else if (Intrinsics.areEqual(type, "system")) {
                    owner.loadSystemNotices(false);
                    return;
                } else {
                    return;
                }
            }
            default: {
                ProfileListActivity owner = (ProfileListActivity) this.host;
                ScrollView scrollView = this.scrollView;
                LinearLayout layout = this.layout;
                String name = this.type;
                // load the next page once the list is scrolled to its bottom
                if (!owner.isLoading && scrollView.getChildAt(0).getBottom() <= scrollView.getHeight() + scrollView.getScrollY() && layout.getChildCount() != 0) {
                    // isLoading is raised before page advances so repeated scroll events during
                    // the load return early. The bottom and empty-layout test is the same as for
                    // action 0.
                    owner.isLoading = true;
                    owner.page++;
                    // The null check is needed because a switch on a null String throws
                    // NullPointerException. A null or unlisted name leaves isLoading set and page
                    // advanced without loading.
                    if (name != null) {
                        switch (name) {
                            case "posts":
                                // "posts" and "replies" load for owner.userId, while "follower"
                                // and "following" take no id.
                                owner.loadPosts(owner.userId);
                                return;
                            case "follower":
                                owner.loadFollowers();
                                return;
                            case "following":
                                owner.loadFollowing();
                                return;
                            case "replies":
                                owner.loadReplies(owner.userId);
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
