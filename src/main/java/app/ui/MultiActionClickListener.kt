/*
 * Routes a click to one of five actions chosen by delegateId. In each case, host is cast to a
 * different activity or object, and state is that action's single argument. Cases 0 and 2 remove
 * an image at an index and refresh the list, and case 1 opens a post screen by id. Case 3 finishes
 * a task by id behind a loading dialog, and any other value copies a websocket connect command for
 * a local port.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.report.DialogUtils
import app.overlay.EmojiInitializer
import com.quatetix.box.activities.PostEditorActivity
import com.quatetix.box.activities.ReboxActivity
import com.quatetix.box.activities.ReboxPostActivity
import com.quatetix.box.activities.ReplyActivity
import com.quatetix.box.activities.TaskActivity

class MultiActionClickListener(
    private val host: Any,
    private val state: Int,
    private val delegateId: Int
) : View.OnClickListener {

    /**
     * Port-copy form: the initializer becomes the host, and delegateId 4 falls through to the else
     * branch.
     */
    constructor(port: Int, emojiInitializer: EmojiInitializer) : this(emojiInitializer, port, 4)

    override fun onClick(v: View) {
        when (delegateId) {
            0 -> {
                val activity = host as PostEditorActivity
                val index = state
                // The index must be within imagePaths, or removeAt throws
                // IndexOutOfBoundsException.
                activity.imagePaths.removeAt(index)
                activity.refreshImages()
            }
            1 -> {
                val activity = host as ReboxActivity
                val id = state
                val intent = Intent(activity, ReboxPostActivity::class.java)
                intent.putExtra("rebox_id", id)
                activity.startActivity(intent)
            }
            2 -> {
                val activity = host as ReplyActivity
                val index = state
                activity.imagePaths.removeAt(index)
                activity.refreshImages()
            }
            3 -> {
                val activity = host as TaskActivity
                val taskId = state
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "加载中...", false)
                // The result of finishing the task goes to a TaskListUpdater built with tag 1.
                activity.taskViewModel.finishTask(taskId, TaskListUpdater(activity, 1))
            }
            else -> {
                val emojiInitializer = host as EmojiInitializer
                val port = state
                val command = "/wsserver 127.0.0.1:$port"
                val clipboard = emojiInitializer.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("command", command)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(emojiInitializer.context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
