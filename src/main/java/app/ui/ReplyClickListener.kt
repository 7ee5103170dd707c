/*
 * Handles the reply screen's buttons with one listener class, choosing the action by kind on a
 * shared ReplyActivity. Kind 0 checks the reply text and image count and sends an encrypted POST
 * to /bbs/reply, kind 1 opens the system image picker, and kinds 2 and 3 toggle the emoji and
 * function panels. Any other kind opens a numeric input dialog. The two panels exclude each other:
 * showing one hides the other and the soft keyboard.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import app.http.HttpCallback
import app.net.ApiClient
import app.report.DialogUtils
import app.account.ThreadDispatcher
import com.quatetix.box.R
import com.quatetix.box.activities.ReplyActivity
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class ReplyClickListener(
    val activity: ReplyActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The loading dialog appears before validation, so the result callback sees a
                // dialog for both a validation failure and a server reply.
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在发送回复...", false)
                val content = activity.contentInput.text.toString()
                val postId = activity.postId
                val replyId = activity.replyId
                val imagePaths = activity.imagePaths
                val callback = ReplyResultCallback(activity, 0)
                // The image-limit message is the default and is used only when the length checks
                // pass and more than 6 images are attached; for example, 10 characters with 7
                // images reports it.
                var message = "最多上传6张图片"
                if (content.length < 5) {
                    message = "内容至少5个字符"
                } else if (content.length > 5000) {
                    message = "内容不能超过5000个字符"
                } else if (imagePaths.size <= 6) {
                    val images = JSONArray()
                    for (path in imagePaths) {
                        images.put(path)
                    }
                    val handler = ThreadDispatcher(16, callback)
                    val body = JSONObject()
                    body.put("postId", postId)
                    body.put("content", content)
                    body.put("images", images)
                    // A replyId of -1 leaves the field out of the request body entirely.
                    if (replyId != -1) {
                        body.put("replyId", replyId)
                    }
                    // The request runs asynchronously and reports through the dispatcher to the
                    // callback, and return skips the local failure report below.
                    ApiClient(6).postEncrypted("/bbs/reply", body, HttpCallback(handler, 9))
                    return
                }
                // Validation failures are reported through the same callback as server results
                callback.onResult(null, message)
            }

            1 -> {
                // The same limit of 6 as the send check is applied here, so the picker does not
                // open once 6 images are attached.
                if (activity.imagePaths.size >= 6) {
                    Toast.makeText(activity, "最多上传6张图片", Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "image/*"
                    }
                    // The chosen image comes back to the activity's onActivityResult under
                    // imageRequestCode.
                    activity.startActivityForResult(intent, activity.imageRequestCode)
                }
            }

            2 -> {
                if (activity.emojiPanel.visibility == View.VISIBLE) {
                    activity.emojiPanel.visibility = View.GONE
                } else {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // Despite its name this is the text input view, whose window token is needed
                    // to hide the keyboard.
                    val inputMethodManager = activity.contentInput
                    val inputMethodManagerService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManagerService.hideSoftInputFromWindow(inputMethodManager.windowToken, 0)
                    activity.emojiPanel.visibility = View.VISIBLE
                    // Hides the function panel so only one of the two panels is open at a time.
                    activity.functionLayout.visibility = View.GONE
                }
            }

            3 -> {
                if (activity.functionLayout.visibility == View.VISIBLE) {
                    activity.functionLayout.visibility = View.GONE
                } else {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val inputMethodManager = activity.contentInput
                    val inputMethodManagerService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManagerService.hideSoftInputFromWindow(inputMethodManager.windowToken, 0)
                    // Hides the emoji panel for the same mutual exclusion as the emoji toggle.
                    activity.functionLayout.visibility = View.VISIBLE
                    activity.emojiPanel.visibility = View.GONE
                }
            }

            else -> {
                // The three inner buttons all act on the same editText, and the positive button
                // also gets the activity so the entered value can be used there.
                val dialogView = activity.layoutInflater.inflate(R.layout.dialog_input_hybrid, null)
                val editText = dialogView.findViewById<TextInputEditText>(R.id.input_edit_text)
                val btnIncrease = dialogView.findViewById<Button>(R.id.btn_increase)
                val btnDecrease = dialogView.findViewById<Button>(R.id.btn_decrease)
                val btnClear = dialogView.findViewById<Button>(R.id.btn_clear)
                btnIncrease.setOnClickListener(DialogButtonListener(editText, 4))
                btnDecrease.setOnClickListener(DialogButtonListener(editText, 5))
                btnClear.setOnClickListener(DialogButtonListener(editText, 3))
                AlertDialog.Builder(activity).apply {
                    setView(dialogView)
                    setNegativeButton("取消", DismissDialogListener(13))
                    setPositiveButton("确定", DialogClickListener(editText, 5, activity))
                }.show()
            }
        }
    }
}
