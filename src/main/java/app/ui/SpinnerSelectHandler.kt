/*
 * Handles spinner selections for three screens, chosen by sourceIndex. With 0 it re-sorts a
 * CategoryActivity's posts from page 1, with 1 it changes a PostActivity's sortType and reloads,
 * and with any other value it fills a ConstraintLayout with a player list, a selector picker or an
 * item payload view. The lookup and payload fields hold a map and a label list in the sort
 * branches but layouts in the layout branch. Only branch 1 keeps state between calls, in the
 * reported flag.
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
import com.quatetix.box.activities.CategoryActivity
import com.quatetix.box.activities.PostActivity
import com.quatetix.box.services.FloatingWindowService
import app.pins.PinController
import app.overlay.PlayerListLoader
import app.commandbridge.CompositeAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class SpinnerSelectHandler(
    val host: Any,
    val lookup: Any,
    val payload: Any,
    val sourceIndex: Int
) : AdapterView.OnItemSelectedListener {

    /**
     * Builds the branch-1 handler: the type map becomes lookup and the label list becomes payload,
     * the reverse of their order as parameters.
     */
    constructor(activity: PostActivity, labels: List<*>, types: Map<*, *>) :
        this(activity, types, labels, 1)

    /** Branch 1: set once the sort spinner's first selection is skipped. */
    private var reported = false

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (sourceIndex) {

            0 -> {
                val categoryActivity = host as CategoryActivity
                // Selections are ignored while hasMore is true, and this handler does not apply
                // them later. Otherwise page is reset to 1 before loadPosts(true). Example: if
                // sortKey[position] is "x" and "x" is missing from the map, sort stays as it was
                // but the posts still reload from page 1.
                if (!categoryActivity.hasMore) {
                    @Suppress("UNCHECKED_CAST")
                    val sortKey   = payload as Array<String>
                    @Suppress("UNCHECKED_CAST")
                    val sortLabel = (lookup as Map<String, String>)[sortKey[position]]
                    categoryActivity.page = 1
                    if (sortLabel != null) categoryActivity.sort = sortLabel
                    categoryActivity.loadPosts(true)
                }
            }

            1 -> {
                val postActivity = host as PostActivity
                // ignoreNextSelection skips one selection, including one the Spinner reports after
                // the activity sets it in code. The flag is then cleared so the next choice
                // reloads.
                // The sort spinner's first selection only reports its initial position: it is skipped,
                // leaving the flag to the page spinner, so it cannot replace a floor jump's page.
                if (!reported) {
                    reported = true
                } else if (!postActivity.ignoreNextSelection) {
                    postActivity.page = 1
                    @Suppress("UNCHECKED_CAST")
                    val postType      = lookup as Map<String, Any>
                    @Suppress("UNCHECKED_CAST")
                    val selectedLabel = (payload as List<String>)[position]
                    // The map's values are of type Any, so the chosen one is turned into text. A
                    // label missing from the map makes get return null, and Kotlin's
                    // Any?.toString() turns that into the string "null".
                    postActivity.sortType = postType[selectedLabel].toString()
                    PostActivity.reload(postActivity, false, false, 4)
                } else {
                    postActivity.ignoreNextSelection = false
                }
            }

            else -> {
                // Here payload is the layout whose children are replaced, while lookup serves only
                // as the parent for inflating the player view, so it can be a different
                // ConstraintLayout.
                val rootLayout      = payload as ConstraintLayout
                val pinController   = host as PinController

                when (position) {

                    // Position 0 here shows the player list that ItemSelectHandler puts at
                    // position 1, with the same order of steps: register the PlayerListLoader
                    // under the request id, then send.
                    0 -> {
                        val playerView = LayoutInflater
                            .from(pinController.target as Context)
                            .inflate(R.layout.command_select, lookup as ConstraintLayout, false)
                        val playerSpinner = playerView.findViewById<Spinner>(R.id.spinner)
                        val floatingService = (pinController.target as Context) as FloatingWindowService
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // Ask for the player list; the reply is matched to its callback by request id
                        val requestId = InputFieldUtils.newRequestId("toString(...)")
                        val commandRequest = CompositeAdapter.buildCommandRequest("list", requestId)
                        floatingService.itemsById.put(
                            requestId,
                            PlayerListLoader(pinController, playerSpinner, 0)
                        )
                        val targetContext    = pinController.target as Context
                        (targetContext as FloatingWindowService).sendCommand(commandRequest.toString())

                        rootLayout.removeAllViews()
                        rootLayout.addView(playerView)
                    }

                    1 -> {
                        val colorSpinnerView = LayoutInflater
                            .from(pinController.target as Context)
                            .inflate(R.layout.color_spinner, null)
                        val colorSpinner = colorSpinnerView.findViewById<Spinner>(R.id.color_spinner)
                        val colorInput = colorSpinnerView.findViewById<EditText>(R.id.color_input)
                        val colorOptions = arrayOf("@a", "@e", "@p", "@r")
                        // ColorArrayAdapter gets 12 here where ItemSelectHandler passes 14, with
                        // the same four selector entries.
                        colorSpinner.adapter = ColorArrayAdapter(
                            pinController.target as Context,
                            android.R.layout.simple_spinner_item,
                            colorOptions,
                            12
                        )
                        rootLayout.removeAllViews()
                        rootLayout.addView(colorSpinnerView)
                    }

                    // Position 2 shows the item payload layout with no listeners and no request.
                    // Positions past 2 change nothing, and unlike ItemSelectHandler no position
                    // clears the layout.
                    2 -> {
                        val itemView = LayoutInflater
                            .from(pinController.target as Context)
                            .inflate(R.layout.item_payload, null)
                        rootLayout.removeAllViews()
                        rootLayout.addView(itemView)
                    }
                }
            }
        }
    }

    /**
     * Nothing happens here in any branch, so the page, sort and layout set by the last selection
     * stay as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (sourceIndex) {
            0 -> { }
            1 -> { }
        }
    }
}
