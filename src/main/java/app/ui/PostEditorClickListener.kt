/*
 * Handles every button of the post editor in one listener, choosing the behaviour from the action
 * code given at construction. Actions 0 and 1 read the title, content, selected category and image
 * paths from the activity, check them locally, and either report the first failed rule through a
 * PostEditorCallback or send an encrypted request whose reply goes through ResultParser and
 * PostDispatcher to that callback. Action 0 sends a PUT to a URL built from the activity's postId,
 * and action 1 sends a POST to "/bbs/post". Action 2 opens the image picker, actions 3 and 4
 * switch between the emoji and function panels, and any other code opens the insert-content
 * dialog.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import app.account.PostDispatcher
import app.auth.ResultParser
import app.net.ApiClient
import codec.FieldCodec
import app.report.DialogUtils
import com.quatetix.box.activities.PostEditorActivity
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Click handler for the post editor's buttons; [action] selects the button it serves.
 */
class PostEditorClickListener(
    private val activity: PostEditorActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val b = activity
        when (action) {
            // The loading dialog is shown and stored on the activity before validation, so even a
            // rejected submission has a dialog on screen when the callback runs.
            0 -> { // submit changes to an existing post
                val loadingDialog = DialogUtils.showLoadingDialog(b, "正在发表帖子...", false)
                b.loadingDialog = loadingDialog
                val title = b.titleInput.text.toString()
                val content = b.contentInput.text.toString()
                val categories = b.categoryList
                // The category id is found by matching the spinner's text against category names.
                // The first match wins, and -1 means no category matched.
                var categoryId = -1
                for (category in categories) {
                    if (category.name == b.spinner.selectedItem.toString()) {
                        categoryId = category.id
                        break
                    }
                }
                val vm = b.bbsViewModel
                val postId = b.postId
                val images = b.imagePaths
                val callback = PostEditorCallback(b, 0)
                // The checks run in order and the first one that fails gives the message. Limits
                // are 5–50 title characters, 10–5000 content characters and at most 6 images.
                // Upper limits are tested before lower ones, so a 3-character title with 6000
                // characters of content reports the content limit.
                val error = if (categoryId == -1) {
                    "版块信息异常！请重设目标版块"
                } else if (title.length > 50) {
                    "标题不能超过50个字符"
                } else if (content.length > 5000) {
                    "内容不能超过5000个字符"
                } else if (title.length < 5) {
                    "标题至少5个字符"
                } else if (content.length < 10) {
                    "内容至少10个字符"
                } else if (images.size <= 6) {
                    val imageArray = JSONArray()
                    for (path in images) { imageArray.put(path) }
                    val parser = PostDispatcher(11, callback)
                    val params = JSONObject()
                    params.put("categoryId", categoryId)
                    params.put("title", title)
                    params.put("content", content)
                    params.put("images", imageArray)
                    // The URL for the update request is built from the post id and the
                    // "/bbs/post/" prefix.
                    val url = FieldCodec.concatLong(postId.toLong(), "/bbs/post/")
                    val apiClient = ApiClient(6)
                    // Update requests go out as an encrypted PUT. Dispatcher code 11 and parser
                    // code 4 route the reply to the callback created for action 0.
                    apiClient.putEncrypted(url.toString(), params, ResultParser(parser, 4) as (String) -> Unit)
                    return
                } else {
                    // Only more than 6 images gets here. It reports directly and returns, because
                    // the shared error call below only handles the string branches.
                    callback.onResult(null, "最多上传6张图片")
                    return
                }
                // Reached only for the five text or category failures. The result is null, so the
                // callback gets only the message.
                callback.onResult(null, error)
            }
            1 -> { // publish a new post
                val loadingDialog = DialogUtils.showLoadingDialog(b, "正在发表帖子...", false)
                b.loadingDialog = loadingDialog
                val title = b.titleInput.text.toString()
                val content = b.contentInput.text.toString()
                val categories = b.categoryList
                var categoryId = -1
                for (category in categories) {
                    if (category.name == b.spinner.selectedItem.toString()) {
                        categoryId = category.id
                        break
                    }
                }
                val vm = b.bbsViewModel
                val images = b.imagePaths
                // Callback code 3 separates a new post's outcome from the update path's code 0.
                val callback = PostEditorCallback(b, 3)
                val error = if (categoryId == -1) {
                    "版块信息异常！请重设目标版块"
                } else if (title.length > 50) {
                    "标题不能超过50个字符"
                } else if (content.length > 5000) {
                    "内容不能超过5000个字符"
                } else if (title.length < 5) {
                    "标题至少5个字符"
                } else if (content.length < 10) {
                    "内容至少10个字符"
                } else if (images.size <= 6) {
                    val imageArray = JSONArray()
                    for (path in images) { imageArray.put(path) }
                    val parser = PostDispatcher(16, callback)
                    val params = JSONObject()
                    params.put("categoryId", categoryId)
                    params.put("title", title)
                    params.put("content", content)
                    params.put("images", imageArray)
                    val apiClient = ApiClient(6)
                    // New posts go out as an encrypted POST to a fixed path, with dispatcher code
                    // 16 and parser code 8.
                    apiClient.postEncrypted("/bbs/post", params, ResultParser(parser, 8) as (String) -> Unit)
                    return
                } else {
                    callback.onResult(null, "最多上传6张图片")
                    return
                }
                callback.onResult(null, error)
            }
            2 -> { // addImage
                // The same 6-image cap as in submission is applied here, so the picker never opens
                // once six paths are held.
                if (b.imagePaths.size >= 6) {
                    Toast.makeText(b, "最多上传6张图片", Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    // The picked image comes back through the activity's result callback under
                    // imagePickRequestCode.
                    b.startActivityForResult(intent, b.imagePickRequestCode)
                }
            }
            3 -> { // toggleEmojiPanel
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a second tap hides a panel
                // that is already showing.
                if (b.emojiPanel.visibility == 0) {
                    b.emojiPanel.visibility = 8
                } else {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val contentInput = b.contentInput
                    val imm = b.getSystemService("input_method") as InputMethodManager
                    // The soft keyboard is hidden before the emoji panel is shown, and the
                    // function panel is hidden so that only one of the two is visible.
                    imm.hideSoftInputFromWindow(contentInput.windowToken, 0)
                    b.emojiPanel.visibility = 0
                    b.functionLayout.visibility = 8
                }
            }
            4 -> { // toggle function panel
                if (b.functionLayout.visibility == 0) {
                    b.functionLayout.visibility = 8
                } else {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val contentInput = b.contentInput
                    val imm = b.getSystemService("input_method") as InputMethodManager
                    // This mirrors action 3: the keyboard is closed, the function panel is shown
                    // and the emoji panel is hidden.
                    imm.hideSoftInputFromWindow(contentInput.windowToken, 0)
                    b.functionLayout.visibility = 0
                    b.emojiPanel.visibility = 8
                }
            }
            else -> { // insert-content dialog
                val dialogView = b.layoutInflater.inflate(2131427404, null)
                val linkTextInput = dialogView.findViewById<TextInputEditText>(2131231020)
                val imageButton = dialogView.findViewById<Button>(2131231528)
                val linkButton = dialogView.findViewById<Button>(2131231526)
                val videoButton = dialogView.findViewById<Button>(2131231527)
                // All three buttons share the one text input, and each gets a different mode code.
                imageButton.setOnClickListener(DialogButtonListener(linkTextInput, 0))
                linkButton.setOnClickListener(DialogButtonListener(linkTextInput, 1))
                videoButton.setOnClickListener(DialogButtonListener(linkTextInput, 2))
                val alertDialog = AlertDialog.Builder(b)
                alertDialog.setView(dialogView)
                alertDialog.setNegativeButton("取消", DismissDialogListener(4))
                // The positive button gets the same text input and the activity, so confirming can
                // act on what was typed. Cancel only dismisses the dialog.
                alertDialog.setPositiveButton("确定", DialogClickListener(linkTextInput, 2, b))
                alertDialog.show()
            }
        }
    }
}
