/*
 * Combines two block-placed switch behaviors in one class, chosen by the private kind value that
 * each public constructor fixes. The private constructor's loosely typed fields are reused per
 * mode. In kind 1, sixthInput holds a Switch and toggle holds the sixth EditText, and
 * onCheckedChanged casts them back accordingly. Turning either mode on sets wrongChange, hides
 * three views, sends a "BlockPlaced" subscription and installs handler A or B in the service's
 * map. Kind 1 also clears showNewStuff and unchecks its Switch. Turning off restores the views and
 * unsubscribes through the controller.
 */
package app.overlay

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/**
 * sixthInput is typed CompoundButton and toggle is typed View so that both public constructors can
 * pass their different widgets through one field list.
 */
class BlockPlacedToggleListener private constructor(
    private val kind: Int,
    private val controller: OverlayController,
    private val statusText: TextView,
    private val panel: EditText,
    private val revealButton: Button,
    private val firstInput: EditText,
    private val secondInput: EditText,
    private val thirdInput: EditText,
    private val fourthInput: EditText,
    private val fifthInput: EditText,
    private val sixthInput: CompoundButton,
    private val toggle: View,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Kind 0 receives the CheckBox as sixthInput and the Spinner as toggle, which are exactly the
     * types handler A is given.
     */
    constructor(
        controller: OverlayController,
        statusText: TextView,
        panel: EditText,
        revealButton: Button,
        firstInput: EditText,
        secondInput: EditText,
        thirdInput: EditText,
        fourthInput: EditText,
        fifthInput: EditText,
        sixthInput: CheckBox,
        toggle: Spinner,
    ) : this(
        0,
        controller,
        statusText,
        panel,
        revealButton,
        firstInput,
        secondInput,
        thirdInput,
        fourthInput,
        fifthInput,
        sixthInput,
        toggle,
    )
    /**
     * Kind 1 swaps slots: its Switch parameter goes into sixthInput and its sixthInput EditText
     * goes into toggle. Its parameter order also differs from the kind-0 constructor.
     */
    constructor(
        controller: OverlayController,
        statusText: TextView,
        panel: EditText,
        revealButton: Button,
        toggle: Switch,
        firstInput: EditText,
        secondInput: EditText,
        thirdInput: EditText,
        fourthInput: EditText,
        fifthInput: EditText,
        sixthInput: EditText,
    ) : this(
        1,
        controller,
        statusText,
        panel,
        revealButton,
        firstInput,
        secondInput,
        thirdInput,
        fourthInput,
        fifthInput,
        toggle,
        sixthInput,
    )
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only 0 and 1 can be set, so else handles kind 1.
        when (kind) {
            0 -> {
                // wrongChange follows the switch in both directions, before any view or command
                // change.
                controller.wrongChange = isChecked
                if (isChecked) {
                    statusText.visibility = View.GONE
                    panel.visibility = View.GONE
                    revealButton.visibility = View.GONE
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val requestId = UUID.randomUUID().toString()
                    val service = controller.context as FloatingWindowService
                    val req = controller.commandHelper.buildEventSubscription("BlockPlaced", requestId).toString()
                    service.sendCommand(req)
                    val entry = service.generalMsgItems
                    entry.remove("BlockPlaced")
                    // The casts match the types the kind-0 constructor accepts.
                    entry["BlockPlaced"] = BlockPlacedHandlerA(controller, panel, firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput as CheckBox, toggle as Spinner)
                } else {
                    statusText.visibility = View.VISIBLE
                    panel.visibility = View.VISIBLE
                    revealButton.visibility = View.VISIBLE
                    // Visibility is restored before the controller unsubscribes from
                    // "BlockPlaced".
                    controller.unsubscribeBlockPlaced()
                }
            }

            else -> {
                controller.wrongChange = isChecked
                if (isChecked) {
                    statusText.visibility = View.GONE
                    panel.visibility = View.GONE
                    revealButton.visibility = View.GONE
                    // This clears showNewStuff and unchecks the Switch kept in sixthInput. It is
                    // the reverse of BlockPlacedSwitchListener, which unchecks its toggle when
                    // turned on, so only one mode stays active.
                    controller.showNewStuff = false
                    (sixthInput as Switch).isChecked = false
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val requestId = UUID.randomUUID().toString()
                    val service = controller.context as FloatingWindowService
                    // A fresh UUID identifies this subscription request, as in kind 0.
                    val req = controller.commandHelper.buildEventSubscription("BlockPlaced", requestId).toString()
                    service.sendCommand(req)
                    val entry = service.generalMsgItems
                    entry.remove("BlockPlaced")
                    // Here toggle holds the sixth EditText, so it is cast to EditText for handler
                    // B.
                    entry["BlockPlaced"] = BlockPlacedHandlerB(controller, panel, firstInput, secondInput, thirdInput, fourthInput, fifthInput, toggle as EditText)
                } else {
                    statusText.visibility = View.VISIBLE
                    panel.visibility = View.VISIBLE
                    revealButton.visibility = View.VISIBLE
                    // Turning off does not re-check the Switch that was unchecked on entry.
                    controller.unsubscribeBlockPlaced()
                }
            }
        }
    }
}
