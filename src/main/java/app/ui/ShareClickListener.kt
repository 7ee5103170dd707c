/*
 * Handles a share tap on a post. Mode 0 copies the URL to the clipboard. Any other mode builds a
 * QQ share request from activity.postFields, which PostRenderer fills, and passes it to the
 * Tencent SDK wrapper. postFields must already be set, or the title and summary come out null.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import auth.sdk.TencentSdk
import com.quatetix.box.activities.PostActivity

class ShareClickListener(val activity: PostActivity, val url: String, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", url)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val tencent = TencentSdk.createInstance2(activity)

                TencentSdk.grantPermission()
                val params = Bundle()
                params.putInt("req_type", 1)
                params.putString("title", "[深空-Aurora]" + activity.postFields["title"])
                params.putString("summary", activity.postFields["content"])
                params.putString("targetUrl", url)
                // imageUrl is added only when the post had an image, with the stored path appended
                // to a fixed HTTPS base.
                if (activity.postFields["image"] != null) {
                    params.putString("imageUrl", "https://api.community.example" + activity.postFields["image"])
                }
                params.putString("appName", "深空-Aurora")
                tencent.shareToQQ2(activity, params, qqShareListener())
            }
        }
    }
}
