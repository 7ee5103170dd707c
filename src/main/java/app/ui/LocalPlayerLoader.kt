package app.ui

import android.util.Log
import android.view.LayoutInflater
import android.widget.ListView
import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity
import com.google.android.material.datepicker.i_2
import org.cloudburstmc.nbt.NbtList
import org.cloudburstmc.nbt.NbtMap
import org.cloudburstmc.nbt.NbtUtils
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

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
                // This exact key is looked up as its UTF-8 bytes. It is never empty, so the
                // empty-slice branch below is not taken for it.
                val keyStr = "~local_player"
                val keyBytes = keyStr.toByteArray(Charsets.UTF_8)
                val levelDb = activity.levelDb

                // A stored background error aborts the read before the lock is taken.
                val backgroundError = levelDb.n
                if (backgroundError != null) throw p3.c_2(backgroundError)

                // The lock covers only the snapshot of versions and sequence and the memory-table
                // lookups. Table files are read after unlocking.
                levelDb.g.lock()
                var resultValue: ByteArray? = null
                val lookupKey: i_2
                val internalKey: p3.k_2
                var memResult: n0.c_2? = null
                try {
                    val versions = levelDb.e
                    val version = versions.c
                    val sequence = versions.d
                    val retained = AtomicBoolean()
                    version.a.getAndIncrement()
                    if (retained.compareAndSet(false, true)) {
                        version.i()
                    }

                    val keySlice = if (keyBytes.isEmpty()) {
                        r3.s_2.a
                    } else {
                        r3.p_2(keyBytes)
                    }

                    lookupKey = i_2(keySlice, sequence)
                    internalKey = lookupKey.b as p3.k_2

                    // Look in the active memory table first, then in the immutable one
                    memResult = levelDb.k.b(lookupKey)
                    if (memResult == null) {
                        val immutableTable = levelDb.l
                        if (immutableTable != null) {
                            memResult = immutableTable.b(lookupKey)
                        }
                    }
                } finally {
                    levelDb.g.unlock()
                }

                // A memory-table hit with a null value yields null without reading any table file.
                resultValue = if (memResult != null) {
                    (memResult.b as r3.p_2?)?.d()
                } else {
                    loadFromTable(levelDb, lookupKey, internalKey)
                }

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

                val slotList = activity.gameData.mainEntries()
                val combinedList = slotList + activity.gameData.extraEntries()
                val adapter = SlotAdapter(activity, combinedList)
                // The view is inflated here but handed to the UI thread through ViewUpdateTask.
                val slotView = LayoutInflater.from(activity).inflate(R.layout.item_slot, null)
                val slotListView = slotView.findViewById<ListView>(R.id.slotList)
                slotListView.adapter = adapter
                activity.runOnUiThread(ViewUpdateTask(activity, 17, slotView))
            }
        }
        return Unit
    }

    /**
     * Level-zero files are searched first, then each level in order. The first entry with an equal
     * key decides the result.
     */
    private fun loadFromTable(levelDb: p3.f, lookupKey: i_2, internalKey: p3.k_2): ByteArray? {
        val versions = levelDb.e
        val version = versions.c
        val levelZero = version.c
        val levelZeroFiles = levelZero.c
        var lookupResult: n0.c_2? = null
        // File to charge a seek to, and its level
        var seekFile: p3.h_2? = null
        var seekFileLevel = -1
        // Every level-zero file whose smallest-to-largest key range contains the key is a
        // candidate. Sorting with p3.o.d then sets which match wins.
        if (!levelZeroFiles.isEmpty()) {
            val size = levelZeroFiles.size
            W1.e0_2.c("initialArraySize", size)
            val candidates = ArrayList<p3.h_2>(size)
            for (entry in levelZeroFiles as List<p3.h_2>) {
                val comparator = levelZero.b
                val compareResult = (comparator.b as q3.m_2).compare(internalKey.a, entry.c.a)
                if (compareResult >= 0) {
                    val maxKey = entry.d.a
                    if ((comparator.b as q3.m_2).compare(internalKey.a, maxKey) <= 0) {
                        candidates.add(entry)
                    }
                }
            }
            Collections.sort(candidates, p3.o.d)
            for (entry in candidates) {
                val table = levelZero.a
                val entryIter = table.u(entry.a)
                entryIter.k(internalKey)
                if (entryIter.hasNext()) {
                    val next = entryIter.next()
                    val key = next.key as p3.k_2?
                    val keyMatch = key != null
                    com.bumptech.glide.e_2.s(keyMatch, "Corrupt key for %s", internalKey.a.m(U1.a_2.a))
                    if (internalKey.a.equals(key!!.a)) {
                        // Type 1 ends the search with no value and type 2 with the stored value.
                        // Any other type keeps searching.
                        if (key.c == 1) {
                            lookupResult = n0.c_2(lookupKey, null)
                            break
                        } else if (key.c == 2) {
                            val v = next.value as r3.p_2
                            lookupResult = n0.c_2(lookupKey, v)
                            break
                        }
                    }
                }
                // Only the first candidate that missed becomes the seek file. A hit breaks out
                // before this point.
                if (seekFile == null) {
                    seekFile = entry
                    seekFileLevel = 0
                }
            }
        }

        if (lookupResult == null) {
            levels@ for (level in version.d as Iterable<p3.p_2>) {
                val files = level.d
                if (files.isEmpty()) continue
                val size = files.size
                W1.e0_2.c("initialArraySize", size)
                val candidates = ArrayList<p3.h_2>(size)
                val levelNumber = level.a
                val comparator = level.c
                // Other levels are binary-searched and take at most one file. A negative result is
                // turned back into the insertion point, e.g. -3 becomes 2.
                if (levelNumber != 0) {
                    var index = Collections.binarySearch(W1.g0_2(files), internalKey, comparator)
                    if (index < 0) {
                        index = -(index + 1)
                    }
                    // An insertion point past the last file means no file in this level can hold
                    // the key.
                    if (index >= files.size) continue
                    val file = files[index] as p3.h_2
                    if ((comparator.b as q3.m_2).compare(internalKey.a, file.c.a) < 0) continue
                    candidates.add(file)
                } else {
                    for (file in files as ArrayList<p3.h_2>) {
                        if ((comparator.b as q3.m_2).compare(internalKey.a, file.c.a) >= 0) {
                            val maxKey = file.d.a
                            if ((comparator.b as q3.m_2).compare(internalKey.a, maxKey) <= 0) {
                                candidates.add(file)
                            }
                        }
                    }
                }
                var lastFileRead: p3.h_2? = null
                // Seek state restarts for every level. A file is charged only when a second file
                // in the same level must be read after it.
                seekFile = null
                var lastFileReadLevel = -1
                seekFileLevel = -1
                for (file in candidates) {
                    if (lastFileRead != null && seekFile == null) {
                        seekFile = lastFileRead
                        seekFileLevel = lastFileReadLevel
                    }
                    val table = level.b
                    val entryIter = table.u(file.a)
                    entryIter.k(internalKey)
                    if (entryIter.hasNext()) {
                        val next = entryIter.next()
                        val key = next.key as p3.k_2?
                        val keyMatch = key != null
                        com.bumptech.glide.e_2.s(keyMatch, "Corrupt key for %s", internalKey.a.m(U1.a_2.a))
                        if (internalKey.a.equals(key!!.a)) {
                            if (key.c == 1) {
                                lookupResult = n0.c_2(lookupKey, null)
                                break@levels
                            } else if (key.c == 2) {
                                val v = next.value as r3.p_2
                                lookupResult = n0.c_2(lookupKey, v)
                                break@levels
                            }
                        }
                    }
                    lastFileRead = file
                    lastFileReadLevel = levelNumber
                }
            }
        }

        // Charge the seek and schedule a compaction once the file has used up its allowed seeks
        if (seekFile != null) {
            // Each charge uses up one allowed seek. At zero or below, the file and its level are
            // recorded, but only if none is already pending.
            val allowedSeeks = seekFile.e
            allowedSeeks.getAndDecrement()
            if (allowedSeeks.get() <= 0 && version.g == null) {
                version.g = seekFile
                version.h = seekFileLevel
            }
        }
        levelDb.g.lock()
        try {
            // This runs under the lock when versions.c.a() reaches 1.0 or a seek file is pending.
            if (versions.c.a() >= 1.0 || versions.c.g != null) {
                levelDb.A()
            }
        } finally {
            levelDb.g.unlock()
        }
        return (lookupResult?.b as r3.p_2?)?.d()
    }
}
