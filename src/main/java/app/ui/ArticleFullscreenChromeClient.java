/*
 * Puts a web page's fullscreen custom view into a full-size container on the article activity's
 * root layout, and takes it out again. onShowCustomView creates the container and stores it in the
 * shared holder. It then forces landscape, hides the action bar and sets the fullscreen system UI
 * flag. onHideCustomView reads the same holder to remove that container, then restores unspecified
 * orientation, the action bar and the default system UI. The holder is passed in from outside, so
 * its creator shares the current container with this client, and a hide has an effect only after a
 * show has stored one.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.quatetix.box.activities.ArticleActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ArticleFullscreenChromeClient extends android.webkit.WebChromeClient {
    public final ArticleActivity activity;
    /**
     * Holds the FrameLayout currently shown fullscreen, or null before any show; it is typed as
     * Object, so every read casts it back to FrameLayout.
     */
    public final Ref.ObjectRef fullScreenHolder;

    public ArticleFullscreenChromeClient(Ref.ObjectRef fullScreenHolder, ArticleActivity articleActivity) {
        this.fullScreenHolder = fullScreenHolder;
        this.activity = articleActivity;
    }

    public final void onHideCustomView() {
        super.onHideCustomView();
        ArticleActivity articleActivity = this.activity;
        // rootLayout is checked before the holder, so hiding before the activity has set its root
        // layout throws even when nothing is shown.
        ViewGroup viewGroup = articleActivity.rootLayout;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            throw null;
        }
        // This must be the container added in onShowCustomView. If no show added one, it is null
        // and there is nothing to undo.
        Object frameLayout = this.fullScreenHolder.element;
        if (frameLayout == null) {
            return;
        }
        viewGroup.removeView((FrameLayout) frameLayout);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose the orientation again
        // after the landscape lock set on show.
        articleActivity.setRequestedOrientation(-1);
        ActionBar supportActionBar = articleActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        // 0 clears the fullscreen flag set on show, so the status bar comes back.
        articleActivity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Only a FrameLayout custom view is wrapped; for any other view nothing happens after the
        // superclass call, so no container is stored and orientation and bars stay as they are.
        if (view instanceof FrameLayout) {
            ArticleActivity articleActivity = this.activity;
            FrameLayout frameLayout = new FrameLayout(articleActivity);
            Ref.ObjectRef fullscreenState = this.fullScreenHolder;
            // The container is stored before it is used, so onHideCustomView can later find and
            // remove exactly this instance.
            fullscreenState.element = frameLayout;
            Object frameLayout2 = fullscreenState.element;
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fullScreenContainer");
                throw null;
            }
            ((FrameLayout) frameLayout2).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            Object frameLayout3 = fullscreenState.element;
            if (frameLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fullScreenContainer");
                throw null;
            }
            ((FrameLayout) frameLayout3).addView(view);
            ViewGroup viewGroup = articleActivity.rootLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                throw null;
            }
            Object frameLayout4 = fullscreenState.element;
            if (frameLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fullScreenContainer");
                throw null;
            }
            // The container is appended as the root layout's last child, after the article
            // content.
            viewGroup.addView((FrameLayout) frameLayout4);
            // 0 is SCREEN_ORIENTATION_LANDSCAPE.
            articleActivity.setRequestedOrientation(0);
            ActionBar supportActionBar = articleActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
            // 4 is SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar while the custom view is
            // shown.
            articleActivity.getWindow().getDecorView().setSystemUiVisibility(4);
        }
    }
}
