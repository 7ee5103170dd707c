/*
 * Callback filed by TimeSeekBarListener under a time set request's id. When invoked it ignores its
 * argument and sends a say command with the time, under a new UUID that has no callback of its
 * own.
 */
package app.overlay

import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Lambda

class TimeSetAction(private val owner:CommandContext,private val time:Int) : Lambda<Unit>(1) , (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val tokenTime = UUID.randomUUID().toString()
        val messageText = "/say 设置时间为"+time
        val composedMessage =
            (owner.adapter!! as CompositeAdapter).buildCommandRequest(
                messageText,
                tokenTime
            )
        (owner.context!! as FloatingWindowService).sendCommand(composedMessage.toString())
    }

}
