/*
 * Reacts to spinner selections in one of three ways, chosen by sourceIndex. With 1 it copies the
 * chosen option into an OverlayController's fillType, with 0 it sends a profile "sex" edit for
 * ProfileSettingActivity, and with any other value it swaps the contents of a ConstraintLayout for
 * a player list, a selector picker or nothing. parentView and container change type from branch to
 * branch and are cast on every call. SpinnerSelectHandler builds the same player-list and selector
 * views but puts them at different positions.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.quatetix.box.R
import com.quatetix.box.activities.ProfileSettingActivity
import com.quatetix.box.services.FloatingWindowService
import app.overlay.OverlayController
import app.overlay.PlayerListLoader
import app.pins.PinController
import app.commandbridge.CompositeAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class ItemSelectHandler(
    val parentView: Any,
    val sourceIndex: Int,
    val container: Any
) : AdapterView.OnItemSelectedListener {

    /**
     * Builds the branch-1 handler: options becomes parentView and the controller becomes
     * container.
     */
    constructor(overlayController: OverlayController, options: Array<String>) :
        this(options, 1, overlayController)

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (sourceIndex) {

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val options = parentView as Array<String>
                val overlayController = container as OverlayController
                // options[position] is used as it is, so the spinner's rows must come from this
                // same array for the index to match.
                overlayController.fillType = options[position]
            }

            0 -> {
                @Suppress("UNCHECKED_CAST")
                val genderOptions   = parentView as Array<String>
                val profileActivity = container  as ProfileSettingActivity
                // enabled works as a one-shot skip: while it is true, a selection only clears it
                // and sends nothing, so the following selection edits the profile. Otherwise
                // ProfileStatusRunnable is posted to the UI thread, and the chosen option is sent
                // to editProfile under the field "sex" with ProfileAuthCallback for the result.
                if (!profileActivity.enabled) {
                    profileActivity.runOnUiThread(
                        ProfileStatusRunnable(profileActivity, 2)
                    )
                    profileActivity.profileViewModel.editProfile(
                        "sex",
                        genderOptions[position],
                        ProfileAuthCallback(profileActivity, 9)
                    )
                } else {
                    profileActivity.enabled = false
                }
            }

            else -> {
                val rootLayout  = parentView as ConstraintLayout
                // Position 0 empties the layout; positions past 2 leave its contents as they are.
                when (position) {
                    0 -> rootLayout.removeAllViews()
                    1 -> {
                        val pinController = container as PinController
                        // Inflating against rootLayout with attachToRoot false gives the view
                        // ConstraintLayout params from its XML, but it is attached only by addView
                        // below, after the old children are removed.
                        val playerView = LayoutInflater
                            .from(pinController.target as Context)
                            .inflate(R.layout.command_select, rootLayout, false)
                        val playerSpinner = playerView.findViewById<Spinner>(R.id.spinner)
                        val floatingService = (pinController.target as Context) as FloatingWindowService
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // Ask for the player list; the reply is matched to its callback by request id
                        val requestId = InputFieldUtils.newRequestId("toString(...)")
                        val commandRequest = CompositeAdapter.buildCommandRequest("list", requestId)
                        // PlayerListLoader is registered under the id before the command is sent;
                        // it gets mode 1 here and 0 in SpinnerSelectHandler.
                        floatingService.itemsById.put(
                            requestId,
                            PlayerListLoader(pinController, playerSpinner, 1)
                        )
                        floatingService.sendCommand(commandRequest.toString())
                        rootLayout.removeAllViews()
                        rootLayout.addView(playerView)
                    }
                    2 -> {
                        val pinController = container as PinController
                        // With no parent, the layout_ attributes on the inflated root are dropped,
                        // and addView gives it default ConstraintLayout params.
                        val selectorView = LayoutInflater
                            .from(pinController.target as Context)
                            .inflate(R.layout.color_spinner, null)
                        val selectorSpinner = selectorView.findViewById<Spinner>(R.id.color_spinner)
                        val selectorInput = selectorView.findViewById<EditText>(R.id.color_input)
                        val selectorOptions = arrayOf("@a", "@e", "@p", "@r")
                        selectorSpinner.adapter = ColorArrayAdapter(
                            pinController.target as Context,
                            android.R.layout.simple_spinner_item,
                            selectorOptions,
                            14
                        )
                        rootLayout.removeAllViews()
                        rootLayout.addView(selectorView)
                    }
                }
            }
        }
    }

    /**
     * No branch reacts when the selection disappears, so fillType and the shown layout keep the
     * values from the last selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (sourceIndex) {
            0 -> { }
            1 -> { }
        }
    }
}
