package app.overlay

import android.widget.CompoundButton
import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class GameRuleToggleListener(private val owner:CommandContext,private val entry: Map.Entry<*, *>) : CompoundButton.OnCheckedChangeListener{

    /**
     * This fires on every check change and sends "/gamerule <name> true|false". No callback is
     * stored, so the reply is not tracked.
     */
    override fun onCheckedChanged(p1: CompoundButton?, isChecked: Boolean) {
        // A change made by the game's answer to the rule query is not a user's toggle.
        if (p1?.tag === FROM_GAME) return
        // The entry key must be a String, or this cast throws.
        val ruleName = entry.key as String

        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val tokenTime = UUID.randomUUID().toString()
        val messageText = "/gamerule ${ruleName} " + (if (isChecked) "true" else "false")
        val composedMessage =
            (owner!!.adapter!! as CompositeAdapter).buildCommandRequest(
                messageText,
                tokenTime
            )
        (owner!!.context!! as FloatingWindowService).sendCommand(composedMessage.toString())
    }

    companion object {
        /** The tag a switch carries while the game's answer sets it. */
        @JvmField
        val FROM_GAME = Any()
    }
}
