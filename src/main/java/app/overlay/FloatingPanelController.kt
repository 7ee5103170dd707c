/*
 * Holds the overlay service context and a CompositeAdapter that wraps command text and a request
 * id into a request. sendGameMode sends a /gamemode command and waits for no reply. showPlayerList
 * rebuilds a tab, registers a kind-1 FloatingCallback under a new request id, and then sends
 * "list" so the reply can fill that tab. Both methods cast context to FloatingWindowService, so
 * context must be one.
 */
package app.overlay

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import app.commandbridge.CompositeAdapter
import app.ui.InputFieldUtils
import com.quatetix.box.R
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale

class FloatingPanelController(
    @JvmField
    val context: Context,
    // 各取值的初始化相同
    kind: Int,
) {
    /**
     * The helper is shared with the listeners and callbacks that get this controller as owner and
     * reach it through owner.helper.
     */
    @JvmField
    val helper = CompositeAdapter()
    /** The name the panels' listeners use for helper. */
    val commandHelper get() = helper
    /**
     * 发送修改游戏模式的命令。
     */
    fun sendGameMode(gameMode: String, gamePlayer: String) {
        val ctx = context
        // The three known modes map to their one-letter forms. Any other value maps to an empty
        // string.
        val gameModeStr = when (gameMode) {
            "creative" -> "c"
            "survival" -> "s"
            "adventure" -> "a"
            else -> ""
        }
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val commandId = InputFieldUtils.newRequestId("toString(...)")
        // For example, "creative" and "Steve" give /gamemode c "Steve"; the quotes keep names that
        // contain spaces in one argument.
        val command = "/gamemode $gameModeStr \"$gamePlayer\""
        val json = helper.buildCommandRequest(command, commandId)
        (ctx as FloatingWindowService).sendCommand(json.toString())
    }

    /** The name the player panel's opener uses for showPlayerList. */
    fun PlayerList(tab: LinearLayout) = showPlayerList(tab)

    /**
     * 展示在线玩家列表，可点击单个玩家。
     */
    fun showPlayerList(tab: LinearLayout) {
        val ctx = context
        val view = LayoutInflater.from(ctx).inflate(R.layout.drop_down_list_small, tab, false)
        val scroll = ScrollView(ctx)
        val playerTextView = view.findViewById<LinearLayout>(R.id.player_text_v)
        // The old tab contents are removed before the new scroll view is added, so repeated calls
        // replace the list instead of stacking lists.
        tab.removeAllViews()
        scroll.addView(view)
        tab.addView(scroll)

        val service = ctx as FloatingWindowService
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val commandId = InputFieldUtils.newRequestId("toString(...)")
        val json = helper.buildCommandRequest("list", commandId)
        // The callback is registered before the command is sent, so even an immediate reply finds
        // it by commandId. It gets playerTextView to fill, plus the tab and scroll view for row
        // clicks.
        service.itemsById[commandId] = FloatingCallback(this, playerTextView, tab, scroll, 1)
        service.sendCommand(json.toString())
    }
}
