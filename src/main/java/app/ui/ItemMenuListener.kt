/*
 * Handles the popup menu of one inventory slot in `SaveEditorActivity`. The edit action copies the
 * slot's NBT item and its tag into builders and opens an enchantment dialog. It passes the
 * builders, the enchant list and a shared flag to `EditorItemAdapter` and
 * `EnchantDialogShowListener`. The drop action blanks the slot's compound, rebuilds the activity's
 * inventory list, refreshes the `SlotAdapter` and sets `hasChanges`. Handled ids return true; any
 * other id returns false so the menu can treat it as unhandled.
 */
package app.ui

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ListView
import android.widget.PopupMenu

import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity

import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.internal.Ref

import org.cloudburstmc.nbt.NbtList
import org.cloudburstmc.nbt.NbtMap
import org.cloudburstmc.nbt.NbtType

class ItemMenuListener(
    @JvmField val activity: SaveEditorActivity,
    @JvmField val slot: Int,
    @JvmField val adapter: SlotAdapter
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_editor_item -> {
                // A single `BooleanRef` is given to both the adapter and the show listener, so a
                // change made by one is seen by the other.
                val ref = Ref.BooleanRef()

                val gameData = activity.gameData
                val enchantments = gameData.loadEnchants()

                val inventory = activity.inventory
                val itemNbt = inventory[slot]
                val itemBuilder = (itemNbt as NbtMap).toBuilder()
                Log.d("item", itemBuilder.toString())
                val tagBuilder = if (itemBuilder.containsKey("tag")) {
                    val tag = itemBuilder["tag"]
                    (tag as NbtMap).toBuilder()
                } else {
                    // An item with no "tag" gets an empty builder, so enchantments can still be
                    // added to it.
                    NbtMap.fromMap(Collections.unmodifiableMap(emptyMap<String, Any>())).toBuilder()
                }
                // The list sits in an `ObjectRef` so the adapter and the show listener share one
                // holder, and both see it if the list is replaced.
                val enchantRef = Ref.ObjectRef<ArrayList<NbtMap>>()
                enchantRef.element =
                if (tagBuilder.containsKey("ench")) {
                    val ench = tagBuilder["ench"]
                    (ench as NbtList<NbtMap>).toMutableList() as ArrayList<NbtMap>
                } else ArrayList()
                val enchantAdapter = EditorItemAdapter(activity, enchantRef, enchantments, ref)

                val view = LayoutInflater.from(activity).inflate(R.layout.edit_inv_item, null)
                val listView = view.findViewById<ListView>(R.id.lv_editor_enchant)
                listView.adapter = enchantAdapter

                // No button listeners are set here; the dialog itself goes to
                // `EnchantDialogShowListener`, which runs once it is shown, and
                // `setCancelable(false)` blocks dismissing it by back or outside touch.
                val dialog = AlertDialog.Builder(activity).setTitle("编辑附魔").setView(view)
                    .setPositiveButton("添加", null)
                    .setNegativeButton("关闭", null).setCancelable(false).create()
                dialog.setOnShowListener(
                    EnchantDialogShowListener(
                        dialog,
                        activity,
                        enchantments,
                        enchantRef,
                        enchantAdapter,
                        ref,
                        tagBuilder,
                        itemBuilder,
                        slot
                    )
                )
                dialog.show()
            }
            R.id.menu_drop_item -> {
                // Resets the slot to an empty item
                val inventory = activity.inventory
                val itemNbt = inventory[slot]
                val itemBuilder = (itemNbt as NbtMap).toBuilder()
                // Only these keys and the item fields are reset; "Slot" stays, so the entry keeps
                // its slot index, and `Count` 0 is what `SlotAdapter` shows as an empty slot.
                itemBuilder.remove("Block")
                itemBuilder.remove("tag")
                itemBuilder.remove("CanDestroy")
                itemBuilder.remove("CanPlaceOn")
                itemBuilder["Name"] = ""
                itemBuilder["Count"] = 0.toByte()
                itemBuilder["Damage"] = 0.toShort()
                itemBuilder["WasPickedUp"] = 0.toByte()
                val currentInventory = activity.inventory
                // The inventory is copied into a mutable list, the slot is replaced, and a new
                // compound `NbtList` is assigned back to the activity.
                val list = (currentInventory as NbtList<NbtMap>).toMutableList()
                list[slot] = itemBuilder.build()
                activity.inventory = NbtList(NbtType.COMPOUND, list)
                // The adapter is refreshed after the new list is set so it reads the blanked slot,
                // and `hasChanges` marks the save as edited.
                adapter.notifyDataSetChanged()
                activity.hasChanges = true
            }
            else -> return false
        }
        return true
    }
}
