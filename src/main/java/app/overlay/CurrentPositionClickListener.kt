/*
 * Sends a teleport command for the name in the overlay service's lastMessage and arranges for the
 * reply to fill three coordinate fields. The click builds a commandRequest frame with a fresh
 * random id, registers a DestinationFiller under that id in the service's itemsById map, and only
 * then sends the frame, so the reply handler can find the filler by its id.
 */
package app.overlay

import android.view.View
import android.widget.EditText
import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CurrentPositionClickListener(private val owner:OverlayController,private val xInput: EditText,private val yInput: EditText,private val zInput: EditText,private val action:Int) : View.OnClickListener {


    override fun onClick(p1: View?) {
        val host = this.owner.context!! as FloatingWindowService
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val tokenTime = UUID.randomUUID().toString()
        // For lastMessage ab the command is /tp "ab" ~~~; the quotes keep a name with spaces as
        // one argument.
        val messageText = "/tp \"" + (host.lastMessage) + "\" ~~~"
        val composedMessage =
            (owner.adapter!! as CompositeAdapter).buildCommandRequest(
                messageText,
                tokenTime
            )
        // Turns action into the DestinationFiller index: 0→4, 1→0, 2→2, 3→3, and anything else →1.
        val itemId = when(action){
            0 -> {
                4
            }
            1 -> {
                0
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            else -> {
                1
            }
        }
        // The filler is registered under tokenTime before sending, so the reply can be matched to
        // it.
        host.itemsById!!.put(tokenTime,DestinationFiller(xInput,yInput,zInput,itemId))
        host.sendCommand(composedMessage.toString())
    }
}
