/*
 * Long-pressing the post content view copies its whole current text to the clipboard as plain text
 * and confirms with a short toast.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.quatetix.box.activities.PostActivity

class PostContentLongClickListener(val activity: PostActivity) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        val copyText = activity.contentContainer.text.toString()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", copyText)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "帖子内容已复制到剪贴板", Toast.LENGTH_SHORT).show()
        // Returning true consumes the long press, so no other long-click handling runs.
        return true
    }
}
