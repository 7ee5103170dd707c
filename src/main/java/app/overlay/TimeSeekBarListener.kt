/*
 * Sets the world time from a seek bar once the user lets go. The bar's progress becomes a time set
 * command, and a TimeSetAction keyed by the request's UUID is filed in itemsById before the
 * command is sent.
 */
package app.overlay

import android.widget.SeekBar
import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class TimeSeekBarListener(private val owner:CommandContext) :  SeekBar.OnSeekBarChangeListener {
    /**
     * Dragging sends nothing; only the release below issues a command, one per gesture.
     */
    override fun onProgressChanged(
        p0: SeekBar?,
        p1: Int,
        p2: Boolean
    ) {

    }

    override fun onStartTrackingTouch(p0: SeekBar?) {

    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
        // progress is null only when no SeekBar is passed, and in that case nothing is sent.
        val numTime = p0?.progress
        if (numTime != null) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val tokenTime = UUID.randomUUID().toString()
            val messageText = "/time set "+numTime
            val composedMessage =
                (owner.adapter!! as CompositeAdapter).buildCommandRequest(
                    messageText,
                    tokenTime
                )
            (owner!!.context!! as FloatingWindowService).itemsById!!.put(tokenTime,TimeSetAction(owner,numTime))
            (owner!!.context!! as FloatingWindowService).sendCommand(composedMessage.toString())
        }
    }

}
