/*
 * Handles two kinds of JSON replies from the game for the pin and navigation UI, chosen by the
 * mode fixed at construction. Mode 0 takes a player position update and sends an actionbar title
 * with the remaining XZ distance to the target pin. It also draws a dust-particle trail towards
 * the pin, marks the pin with a totem particle when it is near, and ends navigation within 4
 * blocks. Mode 1 takes a locate answer, shows its status message and, on success, wires and
 * reveals three buttons for the found destination.
 */
package app.overlay

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.commandbridge.CompositeAdapter
import app.pins.PinController
import app.ui.ActionClickListener2
import com.quatetix.box.services.FloatingWindowService
import kotlin.jvm.internal.Lambda
import kotlin.math.pow
import kotlin.math.sqrt
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

/**
 * The Any fields are reused per mode. In mode 0, token is the subscription id string, target is
 * the pin JSONObject, and targetX and targetZ are the pin's coordinate strings. In mode 1, token
 * is the menu button, target is the result layout, targetX is the action button and targetZ is the
 * teleport button.
 */
class LocateResultHandler private constructor(
    private val mode: Int,
    private val context: PinController,
    private val token: Any,
    private val target: Any,
    private val targetX: Any,
    private val targetZ: Any,
    private val statusView: TextView)
    : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * This is the mode 1 constructor; its arguments are reshuffled into the primary order:
     * menuButton becomes token, actionButton becomes targetX and teleportButton becomes targetZ.
     */
    constructor(
        statusView: TextView,
        actionButton: Button,
        teleportButton: Button,
        menuButton: Button,
        host: PinController,
        result: LinearLayout
    ) : this(1, host, menuButton, result, actionButton, teleportButton, statusView) {
    }

    /**
     * This is the mode 0 constructor: signal and viewName are the target's x and z as strings, and
     * pid is reused as the request id of every progress title sent below.
     */
    constructor(
        signal: String,
        viewName: String,
        host: PinController,
        result: JSONObject,
        pid: String,
        targetPosition: TextView
    ) : this(0, host, pid, result, signal, viewName, targetPosition) {
    }

    override fun invoke(resp: Any?) {
        if (mode == 0){
            // resp must be a JSONObject holding body.player.position; any other value or a missing
            // level throws.
            val resultJson = resp as JSONObject
            val playerPos: JSONObject =
                resultJson.getJSONObject("body").getJSONObject("player").getJSONObject("position")
            val currentX = playerPos.getString("x")
            val currentY = playerPos.getString("y")
            val currentZ = playerPos.getString("z")
            // Only horizontal distance counts and Y is ignored; for example, a target at x=10, z=0
            // and a player at x=7, z=4 give sqrt(9 + 16) = 5.
            val distance =
                sqrt(
                    ((targetX as String).toDouble() - currentX.toDouble()).pow(2) +
                            ((targetZ as String).toDouble() - currentZ.toDouble()).pow(2)
                )
            // The title is addressed to the player named by the service's lastMessage, and the
            // distance is shown with two decimals in the default locale.
            val cmd = "title \"${(context.target as FloatingWindowService).lastMessage}\" actionbar 正在导航至 §9 ${
                (target as JSONObject).getString("name")
            } §f剩余距离 §6${String.format("%.2f", distance)} §f格"
            val reqJson =
                (context.items!! as CompositeAdapter).buildCommandRequest(cmd, token as String).toString()
            (context.target!! as FloatingWindowService).sendCommand(reqJson)
            // unit direction from the player towards the target in the XZ plane
            val deltaX = (targetX as String).toDouble() - currentX.toDouble()
            val deltaZ = (targetZ as String).toDouble() - currentZ.toDouble()
            val length = sqrt(deltaX.pow(2) + deltaZ.pow(2))
            // Continuing the example, deltaX is 3, deltaZ is -4 and length is 5, so each step
            // moves 0.6 in X and -0.8 in Z.
            val stepX = deltaX / length
            val stepZ = deltaZ / length
            // 0..10 includes both ends, giving 11 particles one block apart along the path, half a
            // block below the reported Y.
            // On the target's X/Z (length 0, steps NaN) there is no path to show.
            if (length > 0) {
            for (i in 0..10) {
                context.spawnParticle(
                    "minecraft:redstone_wire_dust_particle", listOf(
                        (stepX * i + currentX.toDouble()).toString(),
                        (currentY.toDouble() - 0.5).toString(),
                        (i * stepZ + currentZ.toDouble()).toString()
                    )
                )
            }
            }

            // Within 32 blocks a totem particle marks the target itself, one block above the
            // trail's height.
            if (distance < 32) {
                context.spawnParticle(
                    "minecraft:totem_particle", listOf(
                        targetX as String,
                        (currentY.toDouble() + 0.5).toString(),
                        targetZ as String
                    )
                )
            }

            // Within 4 blocks navigation ends, which the example's distance of 5 has not yet
            // reached. The completion title uses a fresh UUID instead of token, the
            // PlayerTransform entry is dropped from itemsByName, and the status label gets the
            // idle text and a ClearEffectListener.
            if (distance < 4) {
                val cmd = "title \"${(context.target as FloatingWindowService).lastMessage}\" actionbar §a导航完成"
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val tokenTime = UUID.randomUUID().toString()
                val reqJson =
                    (context.items!! as CompositeAdapter).buildCommandRequest(cmd, tokenTime).toString()
                (context.target!! as FloatingWindowService).sendCommand(reqJson)
                (context.target!! as FloatingWindowService).itemsByName.remove(
                    "PlayerTransform"
                )
                statusView.text = "当前没有进行导航"
                statusView.setOnClickListener(
                    ClearEffectListener()
                )
            }
        }else{
            // In mode 1 the status message is shown whether or not the search succeeded.
            val resultJson = resp as JSONObject
            Log.d("locate",resultJson.toString())
            val msg = resultJson.getJSONObject("body").getString("statusMessage")
            statusView.let {
                it.text = msg
            }
            // A failed search (statusCode other than 0) shows its message in any language; a found structure's
            // body.destination must then exist or getJSONObject throws.
            if(resultJson.getJSONObject("body").optInt("statusCode") == 0) {
                val destinationData = resultJson.getJSONObject("body").getJSONObject("destination");
                // getInt throws if a destination coordinate is missing or not numeric, so no
                // button is touched in that case.
                val dX = destinationData.getInt("x");
                val dY = destinationData.getInt("y");
                val dZ = destinationData.getInt("z");
                (targetX as Button).let {
                    // The action button gets the whole destination object, while the teleport and
                    // menu buttons get only its integer x, y and z.
                    it.setOnClickListener(
                        ActionClickListener2(
                            context,
                            16,
                            destinationData
                        )
                    )
                }
                (targetZ as Button).let {
                    it.setOnClickListener(
                        TeleportClickListener(
                            context,
                            dX,
                            dY,
                            dZ
                        )
                    )
                }
                (token as Button).let {
                    it.setOnClickListener(
                        PositionMenuClickListener(
                            context,
                            target as LinearLayout,
                            dX,
                            dY,
                            dZ
                        )
                    )
                }
                (token as Button).let {
                        // The buttons are revealed only after all three listeners are set; after a
                        // failed search they keep whatever visibility and listeners they already
                        // had.
                        it.setVisibility(View.VISIBLE)
                }
                (targetZ as Button).let {
                    it.setVisibility(View.VISIBLE)
                }
                (targetX as Button).let {
                    it.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    companion object {
        /**
         * Mode 0 (navigation to a waypoint) under the argument names PinSelectionListener passes:
         * the pin's x and z, the pin controller, the pin, the PlayerTransform subscription's id
         * and the status label.
         */
        operator fun invoke(x: String, z: String, store: PinController, pin: JSONObject, playerCmdId: String, locateText: TextView) =
            LocateResultHandler(signal = x, viewName = z, host = store, result = pin, pid = playerCmdId, targetPosition = locateText)
    }
}

