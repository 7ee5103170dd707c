/*
 * Handles a block-placed response for a cylinder form: it stores and shows the block ID, then
 * draws one or more planes through startPlaneDraw. The draw needs x, y, z and a numeric parameter,
 * which is used as the radius. The controller's running flag picks the path: when not running, one
 * plane is drawn at the typed point, and when running, height + 1 planes are stacked one block
 * apart. state.counter chooses both the plane name passed to startPlaneDraw and the axis the
 * layers move along. state.label keeps the raw parameter text.
 */
package app.overlay

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.ui.InputFieldUtils.textEquals
import app.ui.InputFieldUtils.parseNumber
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * reverseBox sets the stacking direction, and axisSpinner matters only when state.counter is 3.
 */
class CylinderFormCallback(
    private val state: BuildController,
    private val blockIdField: EditText,
    private val xField: EditText,
    private val yField: EditText,
    private val zField: EditText,
    private val paramField: EditText,
    private val heightField: EditText,
    private val reverseBox: CheckBox,
    private val axisSpinner: Spinner
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * The block ID is stored before any field check, so it changes even when a toast is shown and
     * nothing is drawn.
     */
    override fun invoke(value: Any?) {
        val json = value as JSONObject
        val blockId = json.getJSONObject("body").getJSONObject("block").getString("id")
        state.blockId = blockId
        blockIdField.setText(blockId)

        val context = state.context
        // Indexed by state.counter, so counter must be 0 to 3. Any other value throws
        // ArrayIndexOutOfBoundsException at the startPlaneDraw call.
        val directions = arrayOf("xz", "xy", "zy", "xyz")

        // Each empty coordinate or parameter field falls to its own else branch below, and all of
        // them show the same toast.
        if (!textEquals(xField, "")) {
            if (!textEquals(yField, "")) {
                if (!textEquals(zField, "")) {
                    if (!textEquals(paramField, "")) {
                        // A non-numeric parameter gets the same toast as a missing one and draws
                        // nothing.
                        state.label = paramField.text.toString()
                        val radius = state.label.toIntOrNull()
                            ?: return Toast.makeText(context, "未设置所有坐标和参数！", Toast.LENGTH_SHORT).show()

                        // When not running, the height field is never read and exactly one plane
                        // is drawn at the typed point.
                        if (!state.running) {
                            state.startPoint = listOf(
                                parseNumber(xField).toInt(),
                                parseNumber(yField).toInt(),
                                parseNumber(zField).toInt()
                            )
                            state.startPlaneDraw(state.startPoint, radius, state.blockId, directions[state.counter])
                        } else {
                            if (textEquals(heightField, "")) {
                                Toast.makeText(context, "未设置圆柱高度！", Toast.LENGTH_SHORT).show()
                            } else {
                                // A non-numeric height gets the missing-height toast. A negative height passes the
                                // empty check but draws nothing.
                                val height = heightField.text.toString().toIntOrNull()
                                    ?: return Toast.makeText(context, "未设置圆柱高度！", Toast.LENGTH_SHORT).show()
                                if (height >= 0) {
                                    // One plane per layer, shifted along the axis that belongs to the current plane
                                    for (i in 0..height) {
                                        // The moving axis is the one missing from the plane name:
                                        // 0 (xz) moves y, 1 (xy) moves z and 2 (zy) moves x. For
                                        // example, y 64, height 2, counter 0 and reverse unchecked
                                        // draw at y 64, 65 and 66, which is three planes because
                                        // 0..height includes both ends.
                                        if (state.counter == 0) {
                                            // A checked reverseBox turns the step from +i into -i,
                                            // so with the same numbers the layers go to y 64, 63
                                            // and 62.
                                            state.startPoint = if (reverseBox.isChecked) {
                                                listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt() - i, parseNumber(zField).toInt())
                                            } else {
                                                listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt() + i, parseNumber(zField).toInt())
                                            }
                                        } else if (state.counter == 1) {
                                            state.startPoint = if (reverseBox.isChecked) {
                                                listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt(), parseNumber(zField).toInt() - i)
                                            } else {
                                                listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt(), parseNumber(zField).toInt() + i)
                                            }
                                        } else if (state.counter == 2) {
                                            state.startPoint = if (reverseBox.isChecked) {
                                                listOf(parseNumber(xField).toInt() - i, parseNumber(yField).toInt(), parseNumber(zField).toInt())
                                            } else {
                                                listOf(parseNumber(xField).toInt() + i, parseNumber(yField).toInt(), parseNumber(zField).toInt())
                                            }
                                        } else if (state.counter == 3) {
                                            // For counter 3 the spinner picks the axis. A
                                            // selection other than x, y or z leaves
                                            // state.startPoint unchanged, and startPlaneDraw still
                                            // runs with that earlier point.
                                            when (axisSpinner.selectedItem.toString()) {
                                                "x" -> state.startPoint = if (reverseBox.isChecked) {
                                                    listOf(parseNumber(xField).toInt() - i, parseNumber(yField).toInt(), parseNumber(zField).toInt())
                                                } else {
                                                    listOf(parseNumber(xField).toInt() + i, parseNumber(yField).toInt(), parseNumber(zField).toInt())
                                                }
                                                "y" -> state.startPoint = if (reverseBox.isChecked) {
                                                    listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt() - i, parseNumber(zField).toInt())
                                                } else {
                                                    listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt() + i, parseNumber(zField).toInt())
                                                }
                                                "z" -> state.startPoint = if (reverseBox.isChecked) {
                                                    listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt(), parseNumber(zField).toInt() - i)
                                                } else {
                                                    listOf(parseNumber(xField).toInt(), parseNumber(yField).toInt(), parseNumber(zField).toInt() + i)
                                                }
                                            }
                                        }
                                        // The fields are parsed again on every layer and
                                        // state.startPoint is overwritten each time, so after the
                                        // loop it holds the last layer's point.
                                        state.startPlaneDraw(state.startPoint, radius, state.blockId, directions[state.counter])
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "未设置所有坐标和参数！", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "未设置所有坐标和参数！", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "未设置所有坐标和参数！", Toast.LENGTH_SHORT).show()
            }
        } else {
            // An empty x field shows the same toast as every other missing coordinate or
            // parameter.
            Toast.makeText(context, "未设置所有坐标和参数！", Toast.LENGTH_SHORT).show()
        }
    }
}
