/*
 * Copies the full text of the given TextView to the system clipboard as plain text whenever the
 * attached view is long-pressed, then shows a short toast through the host activity.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quatetix.box.activities.PostActivity

open class CopyTextLongClickListener(

    private val tv: TextView,

    private val activity: PostActivity

) :
    View.OnLongClickListener {

    constructor(activity: PostActivity, tv: TextView) : this(tv, activity)

    override fun onLongClick(v: View): Boolean {
        val text = tv.text.toString()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "回帖内容已复制到剪贴板", Toast.LENGTH_SHORT).show()
        // Returning true marks the long press as handled, so no click follows it.
        return true
    }
}
