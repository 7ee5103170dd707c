/*
 * Routes one dialog button click to an action chosen by `kind`, casting `target` and `payload` to
 * the types that action needs. Kinds 0 and 1 look up a download id and file through `ApiClient`,
 * post a UI action and start a `DownloadTask` on a new thread. Kinds 2 and 5 turn typed dice
 * notation into a func tag inserted into an editor, and kind 3 restores a saved draft into
 * `PostEditorActivity`. Kind 4 sends a role change, and any other kind starts a Tencent SDK login.
 * Each `kind` must come with matching `target` and `payload` types, or the casts throw
 * `ClassCastException`.
 */
package app.ui

import android.content.DialogInterface
import android.widget.Spinner

import app.net.ApiClient
import auth.sdk.TencentSdk
import app.account.ThreadDispatcher

import com.quatetix.box.activities.AboutActivity
import com.quatetix.box.activities.MainActivity
import com.quatetix.box.activities.PostEditorActivity
import com.quatetix.box.activities.ProfileSettingActivity
import com.quatetix.box.activities.ReplyActivity
import com.quatetix.box.activities.SettingDetailActivity
import com.google.android.material.textfield.TextInputEditText

import auth.sdk.ApiCallback
import app.auth.LoginResponseHandler

import java.util.regex.Pattern

import org.json.JSONObject

import app.report.DialogUtils

/**
 * The roles of `target` and `payload` swap between kinds: for kinds 0, 1 and 4 `target` is the
 * activity, while for 2, 3, 5 and the default branch `payload` is the activity.
 */
class DialogClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
    @JvmField val payload: Any
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val activity = target as AboutActivity
                val info = payload as String
                val map = ApiClient.getDownloadId(activity, info)
                val id = map["id"] as Long
                val file = map["file"] as String
                // The id lookup has already run by this point; only the UI action and the download
                // thread are skipped when the activity is finishing.
                if (!activity.isFinishing) {
                    activity.runOnUiThread(ActivityAction(0, activity))
                    // The last argument is 0 here and 1 in the `MainActivity` branch, so
                    // `DownloadTask` is told which branch started it.
                    Thread(DownloadTask(activity, id, file, 0)).start()
                }
                return
            }
            1 -> {
                val activity = target as MainActivity
                val info = payload as String
                val map = ApiClient.getDownloadId(activity, info)
                val id = map["id"] as Long
                val file = map["file"] as String
                if (!activity.isFinishing) {
                    activity.runOnUiThread(MainActivityAction(activity, 0))
                    Thread(DownloadTask(activity, id, file, 1)).start()
                }
                return
            }
            2 -> {
                val activity = payload as PostEditorActivity
                val input = target as TextInputEditText
                val text = input.text.toString().trim()
                // Dice notation such as "2D6"
                val pattern = Pattern.compile("^(\\d*)D(\\d+)", 66)
                val matcher = pattern.matcher(text)
                // The pattern is anchored at the start, so only a leading match counts: "2D6"
                // gives num 2 and type "D6", "D20" gives num 1 and type "D20", and "3D8+1" matches
                // "3D8" and drops "+1".
                val match = pattern.toRegex().find(text, 0)
                val num: Int
                val type: String
                if (match != null) {
                    val numText = match.groupValues[1] as String
                    num = if (numText.isBlank()) 1 else Integer.parseInt(numText)
                    type = "D" + match.groupValues[2] as String
                } else {
                    num = 1
                    // Without a match, empty input falls back to one D6, and any other text is
                    // used as the type as it stands, e.g. "coin" gives type "coin" with num 1.
                    type = if (text.length == 0) "D6" else text
                }
                // The JSON, e.g. {"type":"D6","num":2}, goes inside a single-quoted data attribute
                // of the inserted tag.
                val diceData = "{\"type\":\"$type\",\"num\":$num}"
                activity.insertText("<func type=\"dice\" data='$diceData'/>")
                di.dismiss()
                return
            }
            3 -> {
                val activity = payload as PostEditorActivity
                val draft = target as JSONObject

                val title = draft.optString("title")
                val content = draft.optString("content")
                val images = draft.optJSONArray("images")
                // The list is cleared first so the draft's images replace the editor's current
                // ones instead of being appended.
                activity.images.clear()
                for (index in 0 until images.length()) {
                    activity.images.add(images.optString(index))
                }
                val categoryId = draft.optInt("category_id")
                // Title, content and category are applied on the UI thread by
                // `PostEditorPrefillRunnable`, which also receives the dialog.
                activity.runOnUiThread(PostEditorPrefillRunnable(activity, categoryId, title, content, di))
                return
            }
            4 -> {
                val activity = target as ProfileSettingActivity
                // The loading dialog is shown before the request and kept on the activity as
                // `loadingDialog`.
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在修改", false)
                val selectedItemPosition = (payload as Spinner).selectedItemPosition
                // Spinner positions map to roles: 0 is "public", 1 "java", 2 "bedrock", and any
                // later position "private".
                val role = if (selectedItemPosition != 0)
                    if (selectedItemPosition != 1)
                        if (selectedItemPosition != 2)
                            "private"
                        else
                            "bedrock"
                    else "java"
                else "public"
                val authViewModel = activity.authViewModel
                val callback = ProfileAuthCallback(activity, 7)
                val handler = ThreadDispatcher(8, callback)
                val body = JSONObject()
                body.put("role", role)
                // Posts {"role": role} to /connect/set_config; the response goes to a
                // `LoginResponseHandler` that wraps a `ThreadDispatcher` around
                // `ProfileAuthCallback`.
                ApiClient(6).postEncrypted("/connect/set_config", body, LoginResponseHandler(handler, 13) as (String) -> Unit)
                return
            }
            5 -> {
                val activity = payload as ReplyActivity
                val input = target as TextInputEditText
                val text = input.text.toString().trim()
                // Dice notation such as "2D6"
                val pattern = Pattern.compile("^(\\d*)D(\\d+)", 66)
                val matcher = pattern.matcher(text)
                val match = pattern.toRegex().find(text, 0)
                val num: Int
                val type: String
                if (match != null) {
                    val numText = match.groupValues[1] as String
                    num = if (numText.isBlank()) 1 else Integer.parseInt(numText)
                    type = "D" + match.groupValues[2] as String
                } else {
                    // Same rule as the editor branch: empty input defaults to "D6", otherwise the
                    // trimmed text becomes the type with num 1.
                    type = if (text.length == 0) "D6" else text
                    num = 1
                }
                val diceData = "{\"type\":\"$type\",\"num\":$num}"
                activity.insertText("<func type=\"dice\" data='$diceData'/>")
                di.dismiss()
                return
            }
            else -> {
                val activity = payload as SettingDetailActivity
                // The dialog is dismissed before `login2` starts, and the login reports to the
                // activity's `loginListener`.
                di.dismiss()
                val loginListener = activity.loginListener
                (target as TencentSdk).login2(activity, loginListener)
                return
            }
        }
    }
}
