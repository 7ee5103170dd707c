/*
 * Receives the decoded cover bitmap from Glide, sets it on the article's cover view and queues the
 * padding step on that view.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quatetix.box.activities.ArticleActivity

/**
 * Glide target of an article's cover: shows the bitmap, then (once the cover has its height) pads
 * the article container down to the cover's bottom (DispatchRunnable kind 1).
 */
class ImageLoadListener(val activity: ArticleActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.coverImage.setImageBitmap(resource)
        // The step is queued on the view rather than run at once, so it runs in a later UI-thread
        // message than the bitmap change.
        activity.coverImage.post(DispatchRunnable(1, activity))
    }

    /**
     * Nothing is done when Glide clears the load; CustomTarget requires this override.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
