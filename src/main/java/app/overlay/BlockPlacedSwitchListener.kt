/*
 * Drives a second block-placed mode from a switch, mirrored in controller.showNewStuff. Switching
 * it on clears wrongChange, unchecks the other toggle and hides the panel. It then subscribes to
 * "BlockPlaced" through the service and installs BlockPlacedHandlerD with the text field.
 * Switching it off shows the panel and has the controller unsubscribe.
 */
package app.overlay

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class BlockPlacedSwitchListener(
    private val controller: OverlayController,
    private val toggle: Switch,
    private val panel: ConstraintLayout,
    private val text: EditText,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        controller.showNewStuff = isChecked
        if (isChecked) {
            controller.wrongChange = false
            // If toggle was checked, unchecking it runs its own change listener first. Whatever
            // that listener does on "off" therefore happens before the subscription below.
            toggle.isChecked = false
            panel.visibility = View.GONE
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val requestId = UUID.randomUUID().toString()
            val service = controller.context as FloatingWindowService
            val req = controller.commandHelper.buildEventSubscription("BlockPlaced", requestId).toString()
            service.sendCommand(req)
            val entry = service.generalMsgItems
            // Removing and then putting leaves exactly this handler under "BlockPlaced", replacing
            // one set by another listener.
            entry.remove("BlockPlaced")
            entry["BlockPlaced"] = BlockPlacedHandlerD(controller, 0, text)
        } else {
            panel.visibility = View.VISIBLE
            controller.unsubscribeBlockPlaced()
        }
    }
}
