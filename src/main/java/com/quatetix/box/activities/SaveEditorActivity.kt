/*
 * Lets the user edit a world save unpacked under filesDir/save_temp and then write the edits back.
 * onCreate opens the LevelDB store at save_temp/db, and the local-player card hands control to
 * ActionClickListener with this activity. The state shared across these steps is levelDb together
 * with localPlayerMap and inventory. writeSaveFiles serializes those back under the
 * "~local_player" key, closes the store, and renames the world in level.dat, level.dat_old and
 * levelname.txt. Leaving with hasChanges set goes through SaveDialogClickListener; otherwise the
 * activity finishes with result -100.
 */
package com.quatetix.box.activities

import app.ui.ActionClickListener
import app.ui.ActivityUiConfigurator
import app.ui.SaveDialogClickListener
import app.data.MessageDialog
import app.report.DialogUtils
import app.report.ReportManager
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.quatetix.box.R
import com.google.android.material.card.MaterialCardView
import org.cloudburstmc.nbt.NbtList
import org.cloudburstmc.nbt.NbtMap
import org.cloudburstmc.nbt.NbtUtils
import org.iq80.leveldb.CompressionType
import org.iq80.leveldb.DB
import org.iq80.leveldb.Options
import org.iq80.leveldb.impl.Iq80DBFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SaveEditorActivity : AppCompatActivity() {
    lateinit var activityHelper: ReportManager
    // The game data (palettes, catalogues, sprites) that the editor's adapters and loaders read.
    val gameData: ReportManager get() = activityHelper
    lateinit var loadingDialog: MessageDialog

    /**
     * Opened in onCreate; it stays uninitialized when save_temp is missing.
     */
    lateinit var levelDb: DB
    /**
     * Both this map and inventory must be assigned before writeSaveFiles runs, because it reads
     * both.
     */
    lateinit var localPlayerMap: MutableMap<String, Any>
    lateinit var inventory: NbtList<*>

    /**
     * Decides whether either exit path shows the save prompt; nothing in this class sets it to
     * true.
     */
    @JvmField var hasChanges = false
    lateinit var saveName: String

    lateinit var itemLocalPlayer: MaterialCardView

    companion object {
        const val zero = 0
        const val DEFAULT_CODE = zero

        @JvmStatic
        fun writeSaveFiles(activity: SaveEditorActivity) {
            // Puts the list back into the map, so edits made to inventory are part of the tag
            // serialized below.
            activity.localPlayerMap.put("Inventory", activity.inventory)

            val outputStream = ByteArrayOutputStream()
            // The record is written as little-endian NBT, the same byte order used to read
            // level.dat below.
            val writer = NbtUtils.createWriterLE(outputStream)
            writer.writeTag(NbtMap.fromMap(activity.localPlayerMap))
            writer.close()

            val key = "~local_player".toByteArray(Charsets.UTF_8)
            activity.levelDb.put(key, outputStream.toByteArray())
            // Closed here, so the world files are complete before the result goes back to the caller.
            activity.levelDb.close()


            // level.dat: 8-byte little-endian header followed by the NBT payload
            val levelDatFile = File(activity.filesDir, "save_temp/level.dat")
            val levelDatData = FileInputStream(levelDatFile).readBytes()
            // Only the first four bytes, the version, are kept; the length in bytes 4 to 7 is
            // recomputed when the file is written.
            val version = ByteBuffer.wrap(levelDatData).order(ByteOrder.LITTLE_ENDIAN).getInt(0)
            // The NBT payload starts right after the 8-byte header.
            val inputStream = ByteArrayInputStream(levelDatData.copyOfRange(8, levelDatData.size))
            val reader = NbtUtils.createReaderLE(inputStream)
            val levelDat = reader.readTag() as NbtMap
            val newLevelDat = levelDat.toBuilder()
            // The world is renamed to the save name plus a fixed suffix; the same name is written
            // to all three files.
            newLevelDat.put("LevelName", activity.saveName + "_已修改")
            val newAperatureData = newLevelDat.build()

            val aaperatureFile = File(activity.filesDir, "save_temp/level.dat")
            val valuesData = ByteArrayOutputStream()
            val valWriter = NbtUtils.createWriterLE(valuesData)
            valWriter.writeTag(newAperatureData)
            valWriter.close()
            val newData = valuesData.toByteArray()
            val stream = FileOutputStream(aaperatureFile)
            // The header is rebuilt from the kept version and the new payload size; for example, a
            // 1000-byte payload gives the length bytes e8 03 00 00.
            stream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).apply {
                putInt(version)
                putInt(newData.size)
            }.array())
            stream.write(newData)
            stream.close()


            // level.dat_old gets the same header-parse-rename-rewrite treatment, so both copies
            // carry the new name.
            val levelDatFileOld = File(activity.filesDir, "save_temp/level.dat_old")
            val levelDatDataOld = FileInputStream(levelDatFileOld).readBytes()
            val versionOld = ByteBuffer.wrap(levelDatDataOld).order(ByteOrder.LITTLE_ENDIAN).getInt(0)
            val inputStreamOld = ByteArrayInputStream(levelDatDataOld.copyOfRange(8, levelDatDataOld.size))
            val readerOld = NbtUtils.createReaderLE(inputStreamOld)
            val levelDatOld = readerOld.readTag() as NbtMap
            val newLevelDatOld = levelDatOld.toBuilder()
            newLevelDatOld.put("LevelName", activity.saveName + "_已修改")
            val newAperatureDataOld = newLevelDatOld.build()

            val aaperatureFileOld = File(activity.filesDir, "save_temp/level.dat_old")
            val valuesDataOld = ByteArrayOutputStream()
            val valWriterOld = NbtUtils.createWriterLE(valuesDataOld)
            valWriterOld.writeTag(newAperatureDataOld)
            valWriterOld.close()
            val newDataOld = valuesDataOld.toByteArray()
            val streamOld = FileOutputStream(aaperatureFileOld)
            streamOld.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).apply {
                putInt(versionOld)
                putInt(newDataOld.size)
            }.array())
            streamOld.write(newDataOld)
            streamOld.close()


            val levelNameFile = File(activity.filesDir, "save_temp/levelname.txt")
            // use closes the stream even if the write throws; Kotlin's toByteArray defaults to
            // UTF-8.
            val fop = FileOutputStream(levelNameFile)
            fop.use { outputStream ->
                outputStream.write((activity.saveName + "_已修改").toByteArray())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_editor)
        val rootView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, ActivityUiConfigurator(24))

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
        // If the extra is absent, toString on null yields the text "null", which then becomes the
        // save name and title.
        val saveNameIntent = intent.getStringExtra("save_name").toString()
        saveName = saveNameIntent
        title = "编辑-$saveName"

        activityHelper = ReportManager(this)
        itemLocalPlayer = findViewById(R.id.item_cv_local_player)
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "正在读取数据...", false)


        // Without the unpacked save there is nothing to edit, so the activity returns -100 before
        // levelDb is opened.
        if (!File(filesDir, "save_temp").exists()) {
            Toast.makeText(this, "存档文件不存在！", Toast.LENGTH_SHORT).show()
            setResult(-100)
            finish()
            // The loading dialog is dismissed on both the early-exit path and the normal path.
            loadingDialog.dismiss()
            return
        }

        val db = File(filesDir, "save_temp/db")
        val options = Options()
        options.compressionType(CompressionType.SNAPPY)
        // The store is opened with Snappy compression and held open until writeSaveFiles or
        // onDestroy closes it.
        levelDb = Iq80DBFactory.factory.open(db, options)

        loadingDialog.dismiss()

        itemLocalPlayer.setOnClickListener { v: View? ->
            ActionClickListener(2, this@SaveEditorActivity).onClick(v)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home passes codes 0 and 1 and back passes 2 and 3, so the listener can tell which
            // exit path and which button it came from.
            if (hasChanges) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("您进行了改动，是否需要保存？")
                builder.setNegativeButton("取消", SaveDialogClickListener(this, 0))
                builder.setPositiveButton("确定", SaveDialogClickListener(this, 1))
                builder.show()
            } else {
                setResult(-100)
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (hasChanges) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("提示")
            builder.setMessage("您进行了改动，是否需要保存？")
            builder.setNegativeButton("取消", SaveDialogClickListener(this, 2))
            builder.setPositiveButton("确定", SaveDialogClickListener(this, 3))
            builder.show()
        } else {
            setResult(-100)
            finish()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized guard covers the early return in onCreate, where levelDb is never
        // assigned.
        if (::levelDb.isInitialized) levelDb.close()
    }
}
