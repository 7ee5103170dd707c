/*
 * Runs one of two UI-thread follow-ups chosen by mode: mode 0 scrolls a post screen to a reply,
 * and mode 1 fills a profile settings screen from a loaded profile. The caller gives the screen as
 * target, a payload whose type depends on mode, and an int index whose meaning also depends on
 * mode. Mode 0 first looks for the reply whose id equals the screen's replyId. If that finds no
 * view, it falls back to a position computed from index and the current page, and shows a toast
 * when neither yields a child view. Mode 1 dismisses the loading dialog before it writes any
 * field.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.Reply;
import app.auth.UserProfile;
import app.data.MessageDialog;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ProfileSettingActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.io.Serializable;

/**
 * Runnable posted to the UI thread. mode picks the branch in run() and fixes the runtime types of
 * target and payload.
 */
public final class DeferredUiTask implements Runnable {
    /**
     * Only 0 and 1 have branches in run(); any other value makes run() return without doing
     * anything.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    /**
     * In mode 0 a 1-based reply number counted across pages of ten; in mode 1 the number shown
     * after "UID: ".
     */
    public final int index;

    /**
     * Mind the argument order: i becomes index and the last argument i1 becomes mode.
     */
    public DeferredUiTask(AppCompatActivity holder, Object o, int i, int i1) {
        this.mode = i1;
        this.target = holder;
        this.payload = o;
        this.index = i;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                PostActivity this$0 = (PostActivity)this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                List<Reply> $replies = (List<Reply>)this.payload;
                Intrinsics.checkNotNullParameter($replies, "$replies");
                View view = null;
                // Prefer the reply that is being jumped to, if it is on this page
                if (this$0.replyId > 0) {
                    // Linear search for the first reply whose id matches replyId. The loop ends
                    // with index at that reply's list position, or -1 when none matches, and the
                    // position is then used directly as a child index in repliesContainer.
                    Iterator<Reply> iterator = $replies.iterator();
                    int index = 0;
                    while (true) {
                        if (iterator.hasNext()) {
                            Reply reply = iterator.next();
                            if (reply.id != this$0.replyId) {
                                index++;
                                continue;
                            }
                        } else {
                            index = -1;
                        }
                        // A negative index leaves view null, so the page-position fallback below
                        // runs.
                        if (index >= 0) {
                            ViewGroup viewGroup1 = this$0.repliesContainer;
                            if (viewGroup1 == null) {
                                // An unset repliesContainer raises
                                // UninitializedPropertyAccessException here; the following throw
                                // null is never reached and only ends the path for Java's flow
                                // rules.
                                Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                                throw null;
                            }
                            view = viewGroup1.getChildAt(index);
                        }
                        break;
                    }
                }
                if (view == null) {
                    // Fall back to the position within the current page of ten replies
                    int position = this.index - 1 - (this$0.currentPage - 1) * 10;
                    ViewGroup repliesContainer = this$0.repliesContainer;
                    if (repliesContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                        throw null;
                    }
                    // For example, index 23 on currentPage 3 gives 23 - 1 - 20 = 2, the third
                    // child. getChildAt returns null for an out-of-range position such as a
                    // negative one, which leads to the toast below.
                    view = repliesContainer.getChildAt(position);
                }
                if (view != null) {
                    ScrollView sv = this$0.scrollView;
                    if (sv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    // The reply's top in the scrolled content, where the post and the replies card lie above it.
                    Rect rect = new Rect();
                    // The empty Rect is mapped from the reply's coordinates into the scroll
                    // view's, so its top becomes the reply's vertical offset, and the scroll keeps
                    // x at 0.
                    sv.offsetDescendantRectToMyCoords(view, rect);
                    sv.smoothScrollTo(0, rect.top);
                    return;
                } else {
                    // Reached when neither lookup found a child view; the toast says the reply has
                    // been deleted, with a duration of 0 (Toast.LENGTH_SHORT).
                    Toast.makeText(this$0, "回帖已被删除!", 0).show();
                    return;
                }
                
            case 1:
                ProfileSettingActivity psa = (ProfileSettingActivity)this.target;
                Intrinsics.checkNotNullParameter(psa, "this$0");
                // The loading dialog may be null; when present it is closed before any field is
                // filled.
                MessageDialog dialog = psa.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                
                app.auth.UserProfile profile = (app.auth.UserProfile)this.payload;
                int sex = profile.sex;
                String sign = profile.sign;
                psa.cachedName = sign;
                TextView uid = psa.userId;
                if (uid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                // index is this task's field, set by the caller through the constructor, so the
                // UID text does not come from profile.
                String str = "UID: " + index;
                uid.setText(str);
                psa.enabled = true;
                AdapterView spinner;
                // Sex code 1 selects spinner position 0, code 2 selects position 1, and every
                // other value, including 0, selects position 2.
                switch (sex) {
                    case 1:
                        spinner = psa.sexSpinner;
                        if (spinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sexSpinner");
                            throw null;
                        }
                        spinner.setSelection(0);
                        break;
                    case 2:
                        spinner = psa.sexSpinner;
                        if (spinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sexSpinner");
                            throw null;
                        }
                        spinner.setSelection(1);
                        break;
                    default:
                        spinner = psa.sexSpinner;
                        if (spinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sexSpinner");
                            throw null;
                        }
                        spinner.setSelection(2);
                        break;
                }
                
                // A non-null gameInfo sets the bind-status label to "已绑定" (bound); with a null
                // gameInfo the label keeps whatever text it already had.
                boolean isBound = profile.gameInfo != null;
                if (isBound) {
                    TextView bindStatus = psa.bindStatus;
                    if (bindStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bindStatus");
                        throw null;
                    }
                    bindStatus.setText("已绑定");
                    return;
                }
                return;
        }
        
    }
}
