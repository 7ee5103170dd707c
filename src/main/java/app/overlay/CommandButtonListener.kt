/*
 * Turns a button click into a game command sent through FloatingWindowService. In mode 0 the three
 * fields' text becomes a world spawn command. In mode 1 the player named by the service's
 * lastMessage is teleported to their own relative position. Each click builds the request with a
 * fresh UUID through CompositeAdapter, files a callback under that same UUID in itemsById, and
 * only then sends the request.
 */
package app.overlay

import android.view.View
import android.widget.EditText
import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CommandButtonListener private constructor(
    private val flag: Int,
    private val owner: CommandContext,
    private val xInput: EditText,
    private val yInput: EditText,
    private val zInput: EditText
) : View.OnClickListener {

    /**
     * Putting host first selects mode 1; the three fields are not read here but handed on to
     * DestinationFiller.
     */
    constructor(
        host: CommandContext,
        x: EditText,
        y: EditText,
        z: EditText
    ) : this(1, host, x, y, z) {
    }

    /**
     * Putting host last selects mode 0; parameter order is the only thing that tells the two
     * constructors apart.
     */
    constructor(
        xInput: EditText,
        yInput: EditText,
        zCanvas: EditText,
        host: CommandContext
    ) : this(0, host, xInput, yInput, zCanvas) {

    }

    override fun onClick(p1: View?) {
        if(this.flag == 0){
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val tokenTime = UUID.randomUUID().toString()
            val x = xInput.text.toString()
            val y = yInput.text.toString()
            val z = zInput.text.toString()
            // Field text is passed unchecked, so empty fields give "/setworldspawn" followed by
            // bare spaces.
            val messageText = "/setworldspawn "+x+" "+y+" "+z
            val composedMessage =
                (owner!!.adapter!! as CompositeAdapter).buildCommandRequest(
                    messageText,
                    tokenTime
                )
            (owner.context!! as FloatingWindowService).itemsById!!.put(tokenTime,FloatingCallback(owner,x,y,z,2))
            (owner.context!! as FloatingWindowService).sendCommand(composedMessage.toString())
        }else{
            val host = owner!!.context!! as FloatingWindowService
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val tokenTime = UUID.randomUUID().toString()
            val messageText = "/tp \""+(host.lastMessage)+"\" ~~~"
            val composedMessage =
                (owner!!.adapter!! as CompositeAdapter).buildCommandRequest(
                    messageText,
                    tokenTime
                )
            (owner!!.context!! as FloatingWindowService).itemsById!!.put(tokenTime,DestinationFiller(xInput,yInput,zInput,6))
            (owner!!.context!! as FloatingWindowService).sendCommand(composedMessage.toString())
        }
    }

}
