/*
 * Provides one callable whose behaviour is chosen by kind, and each branch reads the four untyped
 * constructor slots in its own way. Kind 0 shows a toast after an item is given, kind 1 turns a
 * "list" command reply into clickable player rows, kind 2 sends a /say broadcast about the world
 * spawn point, and kind 3 submits a password reset. The secondary constructor stores itemCount in
 * detail and item in extra, so kind 0 reads them back in that swapped order. Kinds 0 and 2 ignore
 * the invoke argument. Kind 1 expects a JSONObject, kind 3 expects a String or null, and any other
 * kind does nothing and returns Unit.
 */
package app.overlay

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.ResponseHandler
import app.auth.TokenCallback
import app.data.Item
import app.net.ApiClient
import app.report.DialogUtils
import app.ui.CommandClickListener
import app.ui.InputFieldUtils
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import android.os.Bundle
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * 按 kind 分派的回调：
 * 0=给予物品成功提示, 1=填充在线玩家列表, 2=广播世界出生点设置, 3=提交找回密码
 */
class FloatingCallback(
    private val owner: Any?,
    private val subject: Any?,
    private val detail: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * 给予物品成功回调，用于显示消息条。
     * @param playerName 玩家名称
     * @param item 给予的物品
     * @param itemCount 给予数量
     */
    constructor(owner: FloatingPanelController, playerName: String, item: Item, itemCount: String) :
        this(owner, playerName, itemCount, item, 0)

    override fun invoke(rep: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 needs owner to be a FloatingPanelController; the cast throws for any
                // other type.
                val context = (owner as FloatingPanelController).context
                val playerName = subject as String?
                val item = extra as Item
                val itemCount = detail as String?
                val message = "给予$playerName ${item.nameZh}*$itemCount" + "成功"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                val json = rep as JSONObject
                // The players value is a comma-separated string, so "Steve, Alex" becomes the rows
                // "Steve" and "Alex". An empty string still splits into one empty name and
                // produces one row.
                val players = json.getJSONObject("body").getString("players")
                for (player in players.split(",").map { it.trim() }) {
                    val controller = owner as FloatingPanelController
                    val inflater = LayoutInflater.from(controller.context)
                    val listLayout = subject as LinearLayout
                    // Each row is inflated without being attached and is added to listLayout at
                    // the end of its loop pass, so the rows keep the order of the reply.
                    val view = inflater.inflate(2131427463, listLayout, false)
                    val row = view.findViewById<ConstraintLayout>(2131231854)
                    val nameText = view.findViewById<TextView>(2131231499)
                    val icon = view.findViewById<ImageView>(2131231495)
                    // Clicking a row passes the player's name, the tab layout held in detail and
                    // the scroll view held in extra to CommandClickListener with kind 5.
                    row.setOnClickListener(
                        CommandClickListener(controller, player, detail as LinearLayout, extra as ScrollView, 5)
                    )
                    var label = player
                    // 标记游戏主持者
                    if (label == (controller.context as FloatingWindowService).hostName) {
                        icon.setImageResource(2131165328)
                        label = "$label 游戏主持者"
                    }
                    nameText.text = label
                    listLayout.addView(view)
                }
            }

            2 -> {
                // Kind 2 needs owner to be a WorldPanelController whose context is the
                // FloatingWindowService.
                val panel = owner as WorldPanelController
                val service = panel.context as FloatingWindowService
                // subject and detail are each followed by a space, then extra and a closing quote
                // go to appendAndClose to finish the /say text.
                val command = InputFieldUtils.appendAndClose(
                    StringBuilder("/say \"世界出生点设置为").append(subject as String?).append(' ')
                        .append(detail as String?).append(' '),
                    extra as String?,
                    '"',
                )
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val commandId = InputFieldUtils.newRequestId("toString(...)")
                // The panel's helper wraps the /say text and a fresh request id into a request,
                // and the service sends it as a string. This branch registers no reply handler.
                val request = panel.helper.buildCommandRequest(command, commandId).toString()
                service.sendCommand(request)
            }

            3 -> {
                val response = rep as String?
                val callback = owner as TokenCallback
                try {
                    // A null response means the salt lookup failed, so the error goes to the
                    // callback and no reset request is sent.
                    if (response == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！")
                    } else {
                        val json = JSONObject(response)
                        // The salt is read only when code is 200. Any other code falls back to an
                        // empty salt and the reset still goes ahead.
                        val salt = if (json.optInt("code") == 200) {
                            json.getJSONObject("data").optString("salt")
                        } else {
                            ""
                        }
                        val body = JSONObject()
                        val phone = subject as String?
                        val code = detail as String?
                        val password = extra as String?
                        body.put("phone", phone)
                        body.put("code", code)
                        // The salt is placed before the password before hashing, so salt "ab" and
                        // password "pw" hash the text "abpw".
                        body.put("password", DialogUtils.hash(salt + password))
                        // The reset body is posted through postEncrypted. The server's answer
                        // reaches the same callback through ResponseHandler with kind 7.
                        ApiClient(6).postEncrypted("/user/forget_password", body, ResponseHandler(callback, 7) as (String) -> Unit)
                    }
                } catch (e: Exception) {
                    // Any exception in this block, such as unparsable JSON or a missing "data"
                    // object, reports the same message as a null response.
                    callback.onError("连接服务器出现问题，请稍后再试！")
                }
            }
        }
        return Unit
    }
}
