/*
 * Handles clicks for two ChatActivity controls, chosen by kind. Kind 0 toggles the emoji panel and
 * hides the soft keyboard when it opens the panel, so the keyboard and panel are not shown
 * together. Any other kind sends the typed text to activity.peerUid through the social view model
 * while a loading dialog is shown. The send result goes to a ChatStatusCallback of kind 0.
 */
package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.report.DialogUtils
import com.quatetix.box.activities.ChatActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 聊天输入相关点击监听：表情面板切换、发送按钮点击（根据 kind 分派）
 */
class ChatInputClickListener(
    private val activity: ChatActivity,
    // 0=表情开关, 其他=发送按钮
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // 打开/关闭表情面板
                if (activity.emojiPanel.visibility == View.VISIBLE) {
                    activity.emojiPanel.visibility = View.GONE
                } else {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // 隐藏键盘并显示表情面板
                    val imm =
                        activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is dismissed with the message input's window token before the
                    // panel becomes visible.
                    imm.hideSoftInputFromWindow(activity.messageInput.windowToken, 0)
                    activity.emojiPanel.visibility = View.VISIBLE
                }
            }

            else -> {
                // 发送文本消息
                val text = activity.messageInput.text
                // The dialog is stored in activity.loadingDialog instead of a local variable. The
                // input text is read before the dialog is shown and is not cleared here.
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "发送中...", false)
                activity.socialViewModel.sendTextMessage(
                    activity.peerUid,
                    text.toString(),
                    ChatStatusCallback(activity, 0),
                )
            }
        }
    }

}
