/*
 * Reacts to scroll changes for three different screens, selecting by the integer id. It casts the
 * Object target to ChatActivity for 0, PostActivity for 1 and ArticleListFragment otherwise, so a
 * mismatched target throws ClassCastException. In the chat, reaching the top starts a message load
 * from the id shown in the first row, guarded by checkLoadEdge. In a post, it refreshes
 * scrollOffset and scrollContentHeight and may reveal the pull-down tip. In the article list,
 * reaching the bottom advances page and loads more, guarded by isLoading.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quatetix.box.R;
import com.quatetix.box.activities.ChatActivity;
import com.quatetix.box.activities.PostActivity;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import kotlin.jvm.internal.Intrinsics;
import app.profile.ArticleListFragment;
import app.report.DialogUtils;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int id;
    /**
     * Typed as Object because its class depends on id; each branch casts it to the type it needs.
     */
    public final Object target;

    public ScrollChangeListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    /**
     * Runs on every scroll change, so each branch tests a flag or position first and does nothing
     * on most calls.
     */
    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Object target = this.target;
        switch (this.id) {
            case 0: {
                int defaultValue = ChatActivity.defaultValue;
                ChatActivity chatActivity = (ChatActivity) target;
                // checkLoadEdge is set to true below and never cleared in this class, so after one
                // request this branch does nothing until it is reset.
                if (!chatActivity.checkLoadEdge) {
                    View messageScroller = chatActivity.messageScroller;
                    if (messageScroller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageScroller");
                        throw null;
                    }
                    // Reached the top: load older messages before the first shown one
                    if (messageScroller.getScrollY() == 0) {
                        chatActivity.checkLoadEdge = true;
                        ViewGroup messageList = chatActivity.messageList;
                        if (messageList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messageList");
                            throw null;
                        }
                        // Requires a first row in messageList whose mId text is a decimal integer:
                        // an empty list gives a null child, and non-numeric text throws
                        // NumberFormatException.
                        chatActivity.lastRequestId = Integer.parseInt(((TextView) messageList.getChildAt(0).findViewById(R.id.mId)).getText().toString());
                        int dialogDefaultValue = MessageDialog.defaultFlags;
                        // "加载中..." (loading) is shown without a cancel option; the dialog is kept
                        // on the activity and not dismissed here.
                        chatActivity.loadingDialog = DialogUtils.showLoadingDialog(chatActivity, "加载中...", false);
                        MultiTypeHolder socialViewModel = chatActivity.socialViewModel;
                        if (socialViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                            throw null;
                        }
                        // The parsed id, stored in lastRequestId, is passed with peerUid, and the
                        // result goes to a ChatListCallback built with false and 0.
                        socialViewModel.loadMessages(chatActivity.peerUid, chatActivity.lastRequestId, new ChatListCallback(chatActivity, false, 0));
                    }
                }
                return;
            }
            case 1: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                PostActivity postActivity = (PostActivity) target;
                ViewGroup scrollView = postActivity.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                int contentHeight = scrollView.getChildAt(0).getHeight();
                View bottomBuffer = postActivity.bottomBuffer;
                if (bottomBuffer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomBuffer");
                    throw null;
                }
                // Recomputed on every scroll: content 3000 and a bottom buffer of 200 give 2800,
                // the value the position test below compares against.
                postActivity.scrollOffset = contentHeight - bottomBuffer.getHeight();
                ViewGroup scrollView2 = postActivity.scrollView;
                if (scrollView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                // scrollContentHeight takes the full child height, so it exceeds scrollOffset by
                // the bottom buffer's height.
                postActivity.scrollContentHeight = scrollView2.getChildAt(0).getHeight();
                View scrollView3 = postActivity.scrollView;
                if (scrollView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                // scrollY is read once and reused in the position test below.
                int scrollY = scrollView3.getScrollY();
                View scrollView4 = postActivity.scrollView;
                if (scrollView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                scrollView4.getHeight();
                // The pull-down tip and progress bar are shown only when replies are not loading,
                // at least one reply exists, and scroll position plus viewport height reaches scrollOffset.
                // Example: a scroll of 2000 and a viewport of 800 with an offset of 2800 shows them. This branch never
                // hides them.
                if (!postActivity.isLoading) {
                    ViewGroup repliesContainer = postActivity.repliesContainer;
                    if (repliesContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                        throw null;
                    }
                    if (repliesContainer.getChildCount() != 0) {
                        View scrollView5 = postActivity.scrollView;
                        if (scrollView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                            throw null;
                        }
                        if (scrollY + scrollView5.getHeight() >= postActivity.scrollOffset) {
                            View pullDownTip = postActivity.pullDownTip;
                            if (pullDownTip == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pullDownTip");
                                throw null;
                            }
                            pullDownTip.setVisibility(0);
                            View pullDownProgressBar = postActivity.pullDownProgressBar;
                            if (pullDownProgressBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pullDownProgressBar");
                                throw null;
                            }
                            pullDownProgressBar.setVisibility(0);
                        }
                    }
                }
                return;
            }
            default: {
                ArticleListFragment articleListFragment = (ArticleListFragment) target;
                // isLoading is set to true before the load, so later scroll events at the bottom
                // do nothing while it stays true.
                if (!articleListFragment.isLoading) {
                    ViewGroup articlesScroller = articleListFragment.articlesScroller;
                    if (articlesScroller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("articlesScroller");
                        throw null;
                    }
                    // bottom is the content child's lower edge: with bottom 2400, height 800 and
                    // scrollY 1600, 2400 <= 2400 counts as reaching the end.
                    int bottom = articlesScroller.getChildAt(0).getBottom();
                    View articlesScroller2 = articleListFragment.articlesScroller;
                    if (articlesScroller2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("articlesScroller");
                        throw null;
                    }
                    int height = articlesScroller2.getHeight();
                    View articlesScroller3 = articleListFragment.articlesScroller;
                    if (articlesScroller3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("articlesScroller");
                        throw null;
                    }
                    // Scrolled to the bottom: load the next page
                    if (bottom <= articlesScroller3.getScrollY() + height) {
                        ViewGroup articlesList = articleListFragment.articlesList;
                        if (articlesList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("articlesList");
                            throw null;
                        }
                        // An empty list is left alone, so no further page is requested from it.
                        if (articlesList.getChildCount() != 0) {
                            // isLoading and page change even when isAdded() is false; in that case
                            // only the loadArticles call is skipped.
                            articleListFragment.isLoading = true;
                            articleListFragment.page++;
                            if (articleListFragment.isAdded()) {
                                articleListFragment.loadArticles();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
