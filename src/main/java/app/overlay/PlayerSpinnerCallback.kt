package app.overlay

import android.widget.ArrayAdapter
import android.widget.Spinner
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * 更新 player spinner 的数据适配器。
 */
class PlayerSpinnerCallback(
    private val owner: FloatingPanelController,
    // 所使用的玩家下拉 Spinner
    private val playerSpinner: Spinner,
    // 各取值处理相同
    private val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(resp: Any?): Any {
        // resp 为服务器返回的 JSONObject
        val json = resp as JSONObject
        val body = json.getJSONObject("body")
        // players is comma-separated: "A,B" gives two entries. An empty string still gives one
        // empty entry, because split never returns an empty list.
        val players = body.getString("players").split(",")
        // Names are trimmed of the spaces around them (the game lists "A, B"), like the other player lists.
        val adapter = ArrayAdapter(
            owner.context,
            android.R.layout.simple_spinner_item,
            players.map { it.trim() }.toMutableList()
        )
        playerSpinner.adapter = adapter
        return Unit
    }
}
