/*
 * Routes one response callback by opcode, and each opcode casts first, second and value to the
 * types it expects, so a mismatch throws ClassCastException. Opcode 0 turns the placing player's
 * yaw into a build direction, calls buildQuickLine and sends an actionbar title. Opcodes 1 and 2
 * fill a spinner with player names, and opcode 3 sets a game-rule switch from the game's value.
 * Opcodes 4 and 5 parse a JSON text body with a code field and report through the callback passed
 * in first. For opcode 5 that includes saving the nickname and avatar to the session's
 * preferences.
 */
package app.overlay

import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import app.auth.AuthSession
import app.auth.NoticeCallback
import app.auth.TokenCallback
import app.auth.UserInfo
import app.commandbridge.CompositeAdapter
import app.ui.InputFieldUtils
import com.quatetix.box.services.FloatingWindowService
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * first and second have no fixed type, so what the caller passes for them must match the opcode's
 * casts.
 */
class MultiActionCallback(
    private val first: Any?,
    private val opcode: Int,
    private val second: Any?
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * An opcode outside 0 to 5 matches no branch and the call does nothing.
     */
    override fun invoke(value: Any?): Unit {
        when (opcode) {
            0 -> {
                val response = value as JSONObject
                val body = response.getJSONObject("body")
                val blockId = body.getJSONObject("block").getString("id")
                val controller = first as BuildController
                controller.blockId = blockId
                val playerNode = body.getJSONObject("player")
                val message = playerNode.getString("name")
                val lineField = second as EditText
                // A non-numeric length returns here, before the name check, so nothing is sent.
                controller.length = lineField.text.toString().toIntOrNull() ?: return

                val service = controller.context as FloatingWindowService
                // Only acts when the player name equals the service's lastMessage. Otherwise
                // nothing is sent, but blockId and length have already been set above.
                if (message == service.lastMessage) {
                    val direction = playerNode.getDouble("yRot")
                    // Branches are tested in order, so shared edges go to the first match: 45 and
                    // 135 give -x, -135 gives -z and -45 gives +x. For example, yRot 90 gives -x
                    // and yRot 170 gives -z. A value matching no range keeps the previous
                    // direction.
                    if (direction in 45.0..135.0) {
                        controller.direction = "-x"
                    } else if (direction in 135.0..180.0 || direction in -180.0..-135.0) {
                        controller.direction = "-z"
                    } else if (direction in -135.0..-45.0) {
                        controller.direction = "+x"
                    } else if (direction in -45.0..45.0) {
                        controller.direction = "+z"
                    }
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val requestId = InputFieldUtils.newRequestId("toString(...)")
                    // Each known direction calls buildQuickLine before its text is returned. An
                    // unset or other direction builds nothing and yields a prompt to move instead.
                    val status = when (controller.direction) {
                        "-x" -> {
                            // The § pairs are formatting codes carried inside the title text, and
                            // the length shown is the one parsed above.
                            val text = "§f当前朝向：§6正西方 §9X轴-\n将放置${controller.length}格"
                            controller.buildQuickLine()
                            text
                        }

                        "-z" -> {
                            val text = "§f当前朝向：§6正北方 §9Z轴-\n将放置${controller.length}格"
                            controller.buildQuickLine()
                            text
                        }

                        "+x" -> {
                            val text = "§f当前朝向：§6正东方 §9X轴+\n将放置${controller.length}格"
                            controller.buildQuickLine()
                            text
                        }

                        "+z" -> {
                            val text = "§f当前朝向：§6正南方 §9Z轴+\n将放置${controller.length}格"
                            controller.buildQuickLine()
                            text
                        }

                        else -> "§4未获取到朝向信息，请移动以更新数据"
                    }
                    // Sent on every branch of the when, so the player sees either the direction
                    // and length or the prompt to move.
                    val command = "title \"${service.lastMessage}\" actionbar $status"
                    // The controller's commandEncoder builds the request from the command and
                    // requestId, and the result is sent as a string through the service.
                    val cmdSend = controller.commandEncoder.buildCommandRequest(command, requestId).toString()
                    service.sendCommand(cmdSend)
                }
            }

            1 -> {
                val response = value as JSONObject
                val body = response.getJSONObject("body")
                val playerList = body.getString("players")
                // Names are trimmed of the spaces around them. An empty players string yields one
                // empty entry.
                val players = playerList.split(",").map { it.trim() }.toCollection(ArrayList())
                // Each response replaces the spinner's adapter rather than adding to the one
                // already set.
                val adapter = ArrayAdapter(
                    (first as FloatingPanelController).context,
                    android.R.layout.simple_spinner_item,
                    players
                )
                (second as Spinner).adapter = adapter
            }

            2 -> {
                val response = value as JSONObject
                val body = response.getJSONObject("body")
                val playerList = body.getString("players")
                val players = playerList.split(",").map { it.trim() }.toCollection(ArrayList())
                // This entry always comes last. With an empty players string the list is one empty
                // name followed by it.
                players.add("所有人@a")
                val adapter = ArrayAdapter(
                    (first as FloatingPanelController).context,
                    android.R.layout.simple_spinner_item,
                    players
                )
                (second as Spinner).adapter = adapter
            }

            3 -> {
                val response = value as JSONObject
                val body = response.getJSONObject("body")
                // details is a JSON string inside body, so it is parsed a second time.
                val details = JSONObject(body.getString("details"))
                // first holds the rule name. optBoolean gives false when that key is missing.
                val isEnabled = details.optBoolean(first as String)
                // Marked as the game's own value, so the toggle listener does not send it back.
                (second as Switch).tag = GameRuleToggleListener.FROM_GAME
                (second as Switch).isChecked = isEnabled
                (second as Switch).tag = null
            }

            4 -> {
                val body = value as String?
                val callback = first as NoticeCallback
                // Any exception in this block, including bad JSON and a failed cast of second, is
                // reported as a single data-parse error.
                try {
                    // A null body is reported as a network error, and no parsing is attempted.
                    if (body == null) {
                        callback.onError("网络错误")
                    } else {
                        val json = JSONObject(body)

                        // optInt gives 0 when code is missing, so such a body takes the error
                        // path. There optString gives an empty message if msg is absent too.
                        if (json.optInt("code") == 200) {
                            val data = json.getJSONObject("data")
                            val list = data.getJSONArray("list")
                            val adapter = second as CompositeAdapter
                            // Messages keep the order of the list array, and an empty array gives
                            // onSuccess an empty list.
                            val result = (0 until list.length()).map { index ->
                                CompositeAdapter.parseChatMessage(adapter, list.getJSONObject(index))
                            }
                            callback.onSuccess(result)
                        } else {
                            val msg = json.optString("msg")
                            callback.onError(msg)
                        }
                    }
                } catch (error: Exception) {
                    callback.onError("数据解析错误")
                }
            }

            5 -> {
                val body = value as String?
                val callback = first as TokenCallback
                try {
                    // A null body and any exception below both report the same fixed message.
                    if (body == null) {
                        callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12")
                    } else {
                        val json = JSONObject(body)

                        // 判断返回状态码
                        if (json.optInt("code") == 200) {
                            val dataObj = json.getJSONObject("data")
                            // Missing nickname or avatar become empty strings, and those empty
                            // values are saved as well.
                            val nominikname = dataObj.optString("nickname")
                            val avatar = dataObj.optString("avatar")

                            val userInfo = UserInfo(nominikname, avatar)
                            val session = second as AuthSession
                            // apply() writes the preferences in the background, and onSuccess is
                            // called right after without waiting for it.
                            session.prefs.edit().putString("nickname", nominikname).putString("avatar", avatar).apply()

                            callback.onSuccess(userInfo)
                        } else {
                            // 业务逻辑错误，提取服务器返回的错误信息
                            val errorMsg = json.optString("msg")
                            callback.onError(errorMsg)
                        }
                    }
                } catch (e: Exception) {
                    callback.onError("\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\u3125\u56ad\u941c\u4f34\u68f6\u68f0\u6a48\u7d1d\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u66ea\u7d12")
                }
            }
        }
        return Unit
    }
}
