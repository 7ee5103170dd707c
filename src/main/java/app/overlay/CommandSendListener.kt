/*
 * Handles clicks for three command screens through one class, with kind fixed by the chosen
 * constructor. The generic fields are reused per kind. panel holds the OverlayController in kind
 * 0, layers holds the FloatingPanelController in kinds 1 and 2, and generateButton holds the
 * Effect or Entity. Kind 0 parses six coordinate fields and asks the controller to draw a 3D line.
 * Kinds 1 and 2 build an effect or summon command string and wrap it with
 * commandHelper.buildCommandRequest and a fresh UUID. They then send it through the
 * FloatingWindowService.
 */
package app.overlay

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.data.Effect
import app.data.Entity
import codec.FieldCodec
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

// kind：0 绘制线段，1 发送 effect 命令，2 发送 summon 命令
class CommandSendListener private constructor(
    private val kind: Int,
    private val firstInput: EditText,
    private val secondInput: EditText,
    private val thirdInput: EditText,
    private val toggle: View,
    private val layers: Any,
    private val panel: Any,
    private val generateButton: Any,
    private val revealButton: View,
) : View.OnClickListener {
    /**
     * The controller goes into the panel slot. toggle holds the start Z, and layers,
     * generateButton and revealButton hold the end X, Y and Z.
     */
    constructor(
        controller: OverlayController,
        firstInput: EditText,
        secondInput: EditText,
        thirdInput: EditText,
        toggle: EditText,
        layers: EditText,
        generateButton: EditText,
        revealButton: EditText,
    ) : this(
        0,
        firstInput,
        secondInput,
        thirdInput,
        toggle,
        layers,
        controller,
        generateButton,
        revealButton
    )

    /**
     * panel is the CheckBox whose state becomes the last command argument. toggle picks the
     * target, revealButton lists the named targets, and thirdInput supplies the selector text.
     */
    constructor(
        firstInput: EditText,
        secondInput: EditText,
        panel: CheckBox,
        toggle: Spinner,
        layers: FloatingPanelController,
        generateButton: Effect,
        thirdInput: EditText,
        revealButton: Spinner,
    ) : this(
        1,
        firstInput,
        secondInput,
        thirdInput,
        toggle,
        layers,
        panel,
        generateButton,
        revealButton
    )

    /**
     * panel picks the position mode, revealButton lists targets, and secondInput, thirdInput and
     * toggle are X, Y and Z.
     */
    constructor(
        firstInput: EditText,
        panel: Spinner,
        layers: FloatingPanelController,
        generateButton: Entity,
        revealButton: Spinner,
        secondInput: EditText,
        thirdInput: EditText,
        toggle: EditText,
    ) : this(
        2,
        firstInput,
        secondInput,
        thirdInput,
        toggle,
        layers,
        panel,
        generateButton,
        revealButton
    )

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val controller = panel as OverlayController
                // blockId is stored before the check below, so it changes even when the
                // coordinates are incomplete.
                controller.blockId = firstInput.text.toString()
                // All six coordinate fields must be non-empty, while firstInput is not checked.
                // Any blank field shows a toast instead of drawing.
                if (secondInput.text.toString() != "" && thirdInput.text.toString() != "" && (toggle as EditText).text.toString() != "" && (layers as EditText).text.toString() != "" && (generateButton as EditText).text.toString() != "" && (revealButton as EditText).text.toString() != "") {
                    // Each value is parsed as a double and truncated toward zero, so "12.7"
                    // becomes 12 and "-3.9" becomes -3.
                    controller.startPoint = listOf(
                        secondInput.text.toString().toDouble().toInt(),
                        thirdInput.text.toString().toDouble().toInt(),
                        toggle.text.toString().toDouble().toInt()
                    )
                    val end = listOf(
                        layers.text.toString().toDouble().toInt(),
                        generateButton.text.toString().toDouble().toInt(),
                        revealButton.text.toString().toDouble().toInt()
                    )
                    controller.endPoint = end
                    // The start comes from the stored controller.startPoint and the end from the
                    // local list, both set just above.
                    controller.drawLine3D(controller.startPoint, end, controller.blockId)
                } else {
                    Toast.makeText(controller.context, "未设置所有坐标！", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val controller = layers as FloatingPanelController
                val effect = generateButton as Effect
                val offset = firstInput.text.toString()
                val rDeg = secondInput.text.toString()
                val turnOrNot = (panel as CheckBox).isChecked
                val selected = (toggle as Spinner).selectedItemPosition
                val commandHelper = controller.commandHelper
                val context = controller.context
                // The command inserts effect.code, rDeg, offset and the CheckBox state in that
                // order, with the text fields inserted unchanged.
                val effectId = effect.code
                val request: JSONObject
                val service: FloatingWindowService
                // Target by spinner position. 0 is the service's playerName, 1 is "@e" followed by
                // thirdInput, 2 is @a and 3 is revealButton's selected item. Any other
                // position returns without sending.
                if (selected != 0) {
                    val command: String
                    when (selected) {
                        1 -> {
                            // The target is built by FieldCodec.appendStrings from "@e" and
                            // thirdInput's text.
                            command = "effect ${FieldCodec.appendStrings("@e", thirdInput.text.toString())} $effectId $rDeg $offset $turnOrNot"
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        }
                        2 -> {
                            command = "effect @a $effectId $rDeg $offset $turnOrNot"
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        }
                        3 -> {
                            // Quoting the selected target keeps a name with spaces as one
                            // argument.
                            command = "effect \"${(revealButton as Spinner).selectedItem.toString()}\" $effectId $rDeg $offset $turnOrNot"
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        }
                        else -> return
                    }
                    val requestId = UUID.randomUUID().toString()
                    request = commandHelper.buildCommandRequest(command, requestId)
                    service = context as FloatingWindowService
                } else {
                    service = context as FloatingWindowService
                    // The name goes in double quotes, so a name with spaces stays one argument.
                    val command = "effect \"${service.playerName}\" $effectId $rDeg $offset $turnOrNot"
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val requestId = UUID.randomUUID().toString()
                    request = commandHelper.buildCommandRequest(command, requestId)
                }
                // Only positions 0 to 3 reach this line, and each of them sends exactly one
                // request.
                service.sendCommand(request.toString())
            }

            else -> {
                val controller = layers as FloatingPanelController
                val entity = generateButton as Entity
                val offset = firstInput.text.toString()
                val pos = (panel as Spinner).selectedItemPosition
                val service = controller.context as FloatingWindowService
                val commandHelper = controller.commandHelper
                val entityId = entity.code
                val command: String
                // Position 0 summons at the service's player, position 1 at the target selected in
                // revealButton, and position 2 at typed coordinates. Any other position returns
                // without sending.
                if (pos != 0) {
                    if (pos != 1) {
                        if (pos != 2) {
                            return
                        }
                        val posX = secondInput.text.toString()
                        val posY = thirdInput.text.toString()
                        val posZ = (toggle as EditText).text.toString()
                        // Coordinates are inserted as typed, so X "10", Y "64" and Z "-5" with
                        // offset "a" give: summon <code> 10 64 -5 "a".
                        command = "summon $entityId $posX $posY $posZ \"$offset\""
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    } else {
                        val target = (revealButton as Spinner).selectedItem.toString()
                        // ~~~ uses coordinates relative to the quoted target, so the entity
                        // appears at that target's position.
                        command = "execute \"$target\" ~~~ summon $entityId ~~~ \"$offset\""
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    }
                } else {
                    val playerName = service.playerName
                    command = "execute \"$playerName\" ~~~ summon $entityId ~~~ \"$offset\""
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                }
                val requestId = UUID.randomUUID().toString()
                // Every click builds its request with a new UUID as the request id.
                val req = commandHelper.buildCommandRequest(command, requestId).toString()
                service.sendCommand(req)
            }
        }
    }
}
