package app.ui

import android.util.Log
import android.view.LayoutInflater
import android.widget.ListView
import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity
import org.cloudburstmc.nbt.NbtList
import org.cloudburstmc.nbt.NbtMap
import org.cloudburstmc.nbt.NbtUtils
import java.util.LinkedHashMap
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Save editor task. Modes 0 and 1 write the save files and then notify the activity on the UI thread;
 * any other mode reads the local player record from the level database and shows its inventory.
 */
class LocalPlayerLoader(
    private val activity: SaveEditorActivity,
    private val mode: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * UI updates are posted with runOnUiThread, so this can run on a background thread.
     */
    override fun invoke(): Any = loadLocalPlayer()

    private fun loadLocalPlayer(): Any {
        when (mode) {
            0 -> {
                SaveEditorActivity.writeSaveFiles(activity)
                activity.runOnUiThread(SaveEditorFinishRunnable(activity, 0))
            }
            1 -> {
                SaveEditorActivity.writeSaveFiles(activity)
                activity.runOnUiThread(SaveEditorFinishRunnable(activity, 1))
            }
            else -> {
                // This exact key is looked up as its UTF-8 bytes.
                val keyStr = "~local_player"
                val keyBytes = keyStr.toByteArray(Charsets.UTF_8)
                // DB.get reads the memory tables first, then the table files, and returns null for a missing key.
                val resultValue: ByteArray? = activity.levelDb.get(keyBytes)

                // A missing record leaves null here, so this throws and no inventory is loaded.
                val dataStream = resultValue!!.inputStream()
                val reader = NbtUtils.createReaderLE(dataStream)
                val playerData = reader.readTag() as NbtMap

                // A new LinkedHashMap replaces any earlier one and keeps the record's entry order.
                activity.localPlayerMap = LinkedHashMap()
                val entryIter = playerData.entries.iterator()
                while (entryIter.hasNext()) {
                    val item = entryIter.next()
                    activity.localPlayerMap[item.key] = item.value
                }

                // Throws if "Inventory" is absent or is not a list.
                val inventory = activity.localPlayerMap["Inventory"] as NbtList<NbtMap>
                activity.inventory = inventory
                Log.d("inventory", inventory.toString())

                val slotList = activity.gameData.loadBlockSprites()
                val combinedList = ArrayList<Any>(slotList + activity.gameData.loadItemSprites())
                val adapter = SlotAdapter(activity, combinedList)
                // The view is inflated here but handed to the UI thread through ViewUpdateTask.
                val slotView = LayoutInflater.from(activity).inflate(R.layout.slot_list, null)
                val slotListView = slotView.findViewById<ListView>(R.id.slotList)
                slotListView.adapter = adapter
                activity.runOnUiThread(ViewUpdateTask(activity, 17, slotView))
            }
        }
        return Unit
    }
}
