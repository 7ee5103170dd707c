/*
 * Turns block-placed tracking on and off from a switch. Switching it on hides the status text,
 * panel and reveal button. It then asks the FloatingWindowService to subscribe to the
 * "BlockPlaced" event and installs a BlockPlacedHandlerC for that event in the service's
 * generalMsgItems map. Switching it off shows the views again and leaves unsubscribing to the
 * controller. controller.wrongChange always mirrors the switch state.
 */
package app.overlay

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class BlockPlacedCheckListener(
    private val controller: OverlayController,
    private val statusText: TextView,
    private val panel: EditText,
    private val revealButton: Button,
    private val firstInput: EditText,
    private val secondInput: EditText,
    private val thirdInput: EditText,
    private val fourthInput: EditText,
    private val fifthInput: EditText,
    private val sixthInput: EditText,
    private val toggle: Switch,
    private val preview: Switch,
    private val layers: Switch,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag is set in both branches, before the views change or any command is sent.
        controller.wrongChange = isChecked
        if (isChecked) {
            statusText.visibility = View.GONE
            panel.visibility = View.GONE
            revealButton.visibility = View.GONE
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val requestId = UUID.randomUUID().toString()
            // The controller's context serves as the service that both sends the command and holds
            // the event handler map.
            val service = controller.context as FloatingWindowService
            // Each subscription gets a fresh random UUID as its request id.
            val req = controller.commandHelper.buildEventSubscription("BlockPlaced", requestId).toString()
            service.sendCommand(req)
            val entry = service.generalMsgItems
            // The map holds one handler per event name, so any handler another listener put under
            // "BlockPlaced" is replaced.
            entry.remove("BlockPlaced")
            entry["BlockPlaced"] = BlockPlacedHandlerC(controller, panel, firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput, toggle, preview, layers)
        } else {
            statusText.visibility = View.VISIBLE
            panel.visibility = View.VISIBLE
            revealButton.visibility = View.VISIBLE
            controller.unsubscribeBlockPlaced()
        }
    }
}
