/*
 * Handles the share actions of a post screen. Kind 0 copies shareUrl to the clipboard and shows a
 * toast. Any other kind builds a QQ share Bundle from the activity's params map and its first
 * pending image, then passes it to the Tencent SDK with a QqShareListener.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import auth.sdk.TencentSdk
import com.quatetix.box.activities.ReboxPostActivity

/**
 * 处理帖子分享相关的点击动作
 */
class ReboxPostClickListener(
    private val activity: ReboxPostActivity,
    private val shareUrl: String,
    // 0=复制链接, 其他=QQ分享
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val shareUrl = shareUrl
        val activity = activity
        when (kind) {
            0 -> {
                // 复制链接到剪切板
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "label" is only the clip's description; the pasted content is shareUrl alone.
                val clip = ClipData.newPlainText("label", shareUrl)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // QQ 分享
                val tencent = TencentSdk.createInstance2(activity)
                // The SDK instance is created first and grantPermission is called next, both
                // before any share call.
                TencentSdk.grantPermission()
                val params = Bundle()
                params.putInt("req_type", 1)
                val item = activity.params
                // The title and summary come from the activity's params map under the keys "title"
                // and "content".
                val title = item["title"] as String?
                params.putString("title", "[深空-Aurora]$title")
                params.putString("summary", item["content"] as String?)
                params.putString("targetUrl", shareUrl)
                params.putString("appName", "深空-Aurora")
                // Only the first pending item is sent as imageUrl, and only when the list is
                // non-empty; otherwise the share carries no image.
                if (activity.pendingItems.isNotEmpty()) {
                    params.putString("imageUrl", activity.pendingItems[0] as String?)
                }
                // The !! operator throws NullPointerException if createInstance2 returned null.
                tencent!!.shareToQQ2(activity, params, QqShareListener())
            }
        }
    }

}
