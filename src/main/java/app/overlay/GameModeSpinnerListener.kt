/*
 * Reacts to choices in a spinner by switching which input widgets are shown. Position 0 hides all
 * of them, position 1 shows the player picker and requests the online player list, and position 2
 * shows the x/y/z inputs and the hint. For position 1 the reply is matched by request id: a
 * MultiActionCallback is stored in the service's itemsById map before the "list" command is sent.
 * Positions above 2 change nothing.
 */
package app.overlay

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.ui.InputFieldUtils
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Spinner 的选择监听器，根据选择显示/隐藏坐标/玩家等输入控件
 */
class GameModeSpinnerListener(
    private val xInput: EditText,
    private val yInput: EditText,
    private val zInput: EditText,
    private val hintView: TextView,
    private val playerSpinner: Spinner,
    private val playerLabel: TextView,
    private val owner: FloatingPanelController,
) : AdapterView.OnItemSelectedListener {
    /**
     * Each handled branch sets all six widgets, so the result does not depend on which position
     * was selected before.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                xInput.visibility = View.GONE
                yInput.visibility = View.GONE
                zInput.visibility = View.GONE
                hintView.visibility = View.GONE
                playerSpinner.visibility = View.GONE
                playerLabel.visibility = View.GONE
            }

            1 -> {
                // 隐藏坐标相关控件
                xInput.visibility = View.GONE
                yInput.visibility = View.GONE
                zInput.visibility = View.GONE
                hintView.visibility = View.GONE
                // 显示玩家下拉并更新玩家列表
                playerSpinner.visibility = View.VISIBLE
                playerLabel.visibility = View.VISIBLE
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val commandId = InputFieldUtils.newRequestId("toString(...)")
                // The controller's shared helper builds the request from the bare "list" command
                // and a new id.
                val json = owner.helper.buildCommandRequest("list", commandId)
                // 以 commandId 登记 list 命令返回时的回调
                val service = owner.context as FloatingWindowService
                // Each time position 1 is selected, a new request id is created and a new callback
                // is registered for it. The callback then fills playerSpinner from the reply.
                service.itemsById[commandId] = MultiActionCallback(owner, 1, playerSpinner)
                service.sendCommand(json.toString())
            }

            2 -> {
                // 自定义坐标设置
                xInput.visibility = View.VISIBLE
                yInput.visibility = View.VISIBLE
                zInput.visibility = View.VISIBLE
                // The hint is shown only together with the coordinate inputs; the player widgets
                // are hidden for this choice.
                hintView.visibility = View.VISIBLE
                playerSpinner.visibility = View.GONE
                playerLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Clearing the selection leaves every widget's visibility as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
