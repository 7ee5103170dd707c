/*
 * Handles a block-placed response by taking the block ID from body.block.id, storing it on the
 * controller and showing it in the block ID field. If all six coordinate fields hold text, it then
 * builds the start and end corners and the three switch states and passes them with that ID to
 * fillBox.
 */
package app.overlay

import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import app.ui.InputFieldUtils.textEquals
import app.ui.InputFieldUtils.parseNumber
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Fills the block ID from a BlockPlaced event, then fills the box of the typed size from the typed start.
 */
class CuboidFormCallback(
    private val state: BuildController,
    private val blockIdField: EditText,
    private val x1Field: EditText,
    private val y1Field: EditText,
    private val z1Field: EditText,
    private val x2Field: EditText,
    private val y2Field: EditText,
    private val z2Field: EditText,
    private val xSwitch: Switch,
    private val ySwitch: Switch,
    private val zSwitch: Switch
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * value must be a JSONObject. Any other type throws ClassCastException at the cast, and a
     * missing body, block or id key throws JSONException before anything is stored.
     */
    override fun invoke(value: Any?) {
        val json = value as JSONObject
        val blockId = json.getJSONObject("body").getJSONObject("block").getString("id")
        state.blockId = blockId
        blockIdField.setText(blockId)

        // Only emptiness is checked here, so text that is not a number still reaches parseNumber.
        if (!textEquals(x1Field, "")
            && !textEquals(y1Field, "")
            && !textEquals(z1Field, "")
            && !textEquals(x2Field, "")
            && !textEquals(y2Field, "")
            && !textEquals(z2Field, "")
        ) {
            state.startPoint = listOf(
                parseNumber(x1Field).toInt(),
                parseNumber(y1Field).toInt(),
                parseNumber(z1Field).toInt(),
            )
            state.endPoint = listOf(
                parseNumber(x2Field).toInt(),
                parseNumber(y2Field).toInt(),
                parseNumber(z2Field).toInt()
            )
            val switches = listOf(xSwitch.isChecked, ySwitch.isChecked, zSwitch.isChecked)

            // The ID was stored above, so fillBox gets the ID from this same event. Both corners
            // stay on the controller after the call.
            state.fillBox(state.startPoint, state.endPoint, switches, state.blockId)
        } else {
            // On this path the block ID has already been updated, but nothing is filled.
            Toast.makeText(state.context, "未设置所有坐标！", Toast.LENGTH_SHORT).show()
        }
    }
}
