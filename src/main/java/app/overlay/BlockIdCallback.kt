/*
 * Handles a JSON reply that names a block. It stores the block's id in the controller and in the
 * block field. If all six start and end coordinate fields are filled, it parses them into the
 * controller's start and end points and has drawLine3D draw a line between them with that block.
 */
package app.overlay

import android.widget.EditText
import android.widget.Toast
import app.ui.InputFieldUtils
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class BlockIdCallback(
    val controller: BuildController,
    val blockIdET: EditText,
    val startXET: EditText,
    val startYET: EditText,
    val startZET: EditText,
    val endXET: EditText,
    val endYET: EditText,
    val endZET: EditText
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(json : Any?) {
        // A non-JSONObject argument throws ClassCastException here, and a reply without
        // body.block.id throws JSONException before the controller is changed.
        json as JSONObject
        val body = json.getJSONObject("body")
        val block = body.getJSONObject("block")
        val blockId = block.getString("id")
        controller.blockId = blockId
        blockIdET.setText(blockId)
        // The block id stays stored and shown even when this check skips drawing.
        if (InputFieldUtils.textEquals(startXET, "") ||
            InputFieldUtils.textEquals(startYET, "") ||
            InputFieldUtils.textEquals(startZET, "") ||
            InputFieldUtils.textEquals(endXET, "") ||
            InputFieldUtils.textEquals(endYET, "") ||
            InputFieldUtils.textEquals(endZET, "")
        ) {
            Toast.makeText(controller.context, "未设置所有坐标！", Toast.LENGTH_SHORT).show()
        } else {
            val x = InputFieldUtils.parseNumber(startXET).toInt()
            val y = InputFieldUtils.parseNumber(startYET).toInt()
            val z = InputFieldUtils.parseNumber(startZET).toInt()
            controller.startPoint = listOf(x, y, z)
            val x2 = InputFieldUtils.parseNumber(endXET).toInt()
            val y2 = InputFieldUtils.parseNumber(endYET).toInt()
            val z2 = InputFieldUtils.parseNumber(endZET).toInt()
            controller.endPoint = listOf(x2, y2, z2)
            controller.drawLine3D(controller.startPoint, controller.endPoint, controller.blockId)
        }
    }
}
