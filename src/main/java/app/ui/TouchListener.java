/*
 * One touch listener used by three kinds of target, with the target's type fixed by mode. Mode 0
 * pages replies on a post screen, mode 1 hides a search view's keyboard, and any other mode
 * toggles a panel controller. Every branch returns false, so the touch is never consumed and the
 * view still handles it as usual. Mode 0 acts only on finger-up. It compares the scroll position
 * with heights stored on the activity, then either schedules a delayed runnable or loads the next
 * page.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.panel.PanelController;

import com.quatetix.box.activities.PostActivity;
import com.google.android.material.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * Cast in onTouch to PostActivity, SearchView or PanelController according to mode. An object
     * of the wrong type throws ClassCastException on the first touch.
     */
    public final java.lang.Object target;

    public TouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                java.lang.Object obj = this.target;
                int i = PostActivity.flags;
                PostActivity postActivity = (PostActivity) obj;
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                // Action 1 is MotionEvent.ACTION_UP.
                if (motionEvent.getAction() == 1) {
                    ViewGroup viewGroup = postActivity.scrollView;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    int height = viewGroup.getChildAt(0).getHeight();
                    View bottomBuffer = postActivity.bottomBuffer;
                    if (bottomBuffer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomBuffer");
                        throw null;
                    }
                    // For example, content 3000 px high with a 200 px bottom buffer gives a
                    // threshold of 2800.
                    postActivity.loadThreshold = height - bottomBuffer.getHeight();
                    ViewGroup viewGroup2 = postActivity.scrollView;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    postActivity.contentHeight = viewGroup2.getChildAt(0).getHeight();
                    ViewGroup viewGroup3 = postActivity.scrollView;
                    if (viewGroup3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    int scrollY = viewGroup3.getScrollY();
                    ViewGroup viewGroup4 = postActivity.scrollView;
                    if (viewGroup4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    // A 1000 px viewport scrolled to 1900 gives a visible bottom of 2900.
                    int visibleBottom = viewGroup4.getHeight() + scrollY;
                    if (!postActivity.isLoading) {
                        ViewGroup viewGroup5 = postActivity.repliesContainer;
                        if (viewGroup5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                            throw null;
                        }
                        // Fires inside the buffer zone. A visible bottom of 2900 lies between 2800
                        // and 3000, so PostActivityRunnable mode 1 runs on the main looper after
                        // 100 ms. Nothing happens while no replies are shown.
                        if (viewGroup5.getChildCount() != 0 && visibleBottom >= postActivity.loadThreshold && visibleBottom <= postActivity.contentHeight) {
                            ViewGroup viewGroup6 = postActivity.scrollView;
                            if (viewGroup6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                throw null;
                            }
                            // Requires the viewport to be no taller than the threshold, so short
                            // content that fits on screen never triggers it.
                            if (viewGroup6.getHeight() <= postActivity.loadThreshold) {
                                new Handler(Looper.getMainLooper()).postDelayed(new PostActivityRunnable(postActivity, 1), 100L);
                            }
                        }
                    }
                    if (!postActivity.isLoading) {
                        ViewGroup viewGroup7 = postActivity.repliesContainer;
                        if (viewGroup7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                            throw null;
                        }
                        // Fires once the viewport reaches the content end. Scrolled to 2000, the
                        // visible bottom is 3000 ≥ 3000. At exactly contentHeight, both this check
                        // and the one above pass.
                        if (viewGroup7.getChildCount() != 0 && visibleBottom >= postActivity.contentHeight) {
                            ViewGroup viewGroup8 = postActivity.scrollView;
                            if (viewGroup8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                                throw null;
                            }
                            if (viewGroup8.getHeight() <= postActivity.loadThreshold) {
                                int currentPage = postActivity.currentPage;
                                // Loads only while pages remain: page 2 of 3 moves to 3 and loads,
                                // while page 3 of 3 does nothing. isLoading is set first, so later
                                // finger-ups skip both checks until it is cleared.
                                if (currentPage < postActivity.totalPages) {
                                    postActivity.isLoading = true;
                                    postActivity.currentPage = currentPage + 1;
                                    PostActivity.loadReplies(postActivity, false, true, 3);
                                }
                            }
                        }
                    }
                }
                // Returning false leaves scrolling to the view itself.
                return false;
            case 1:
                SearchView searchView = (SearchView) this.target;
                // 48 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING.
                if (searchView.getSoftInputMode() == 48) {
                    searchView.clearFocusAndHideKeyboard();
                }
                return false;
            default:
                // getClass below makes a null controller fail with a NullPointerException.
                PanelController controller = (PanelController) this.target;
                controller.getClass();
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - controller.lastTouchAt;
                    // Taps more than 300 ms apart (or with a clock going backwards) reset the flag.
                    if (elapsed < 0 || elapsed > 300) {
                        controller.quickTouch = false;
                    }
                    // toggle runs on every finger-up. During the call, quickTouch is still true
                    // only if this tap came within 300 ms of the last one. With taps at t and
                    // t+200 it stays true; at t+500 it is reset to false.
                    controller.toggle();
                    controller.quickTouch = true;
                    // Records this tap so the next one can measure the gap.
                    controller.lastTouchAt = System.currentTimeMillis();
                }
                return false;
        }
    }
}
