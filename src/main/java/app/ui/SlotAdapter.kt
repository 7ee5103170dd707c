/*
 * Backs two kinds of list. In mode 0 it draws the inventory slots of a `SaveEditorActivity`,
 * reading rows live from `activity.inventory` and using `items` as a catalog of item info to find
 * each slot's name and icon. In mode 1 it shows option titles from `items`. Each mode 0 row gets a
 * click listener carrying its position and this adapter, so menu actions can modify the inventory
 * and then refresh the list.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity

import app.auth.CategoryTopPost as OptionItem

import java.util.ArrayList

import app.data.Item as ItemInfo

import org.cloudburstmc.nbt.NbtMap

// Mode 0 lists the inventory slots of a SaveEditorActivity, mode 1 lists the given options
class SlotAdapter : ArrayAdapter<Any> {
    /**
     * Fixed by the constructor used: 0 for inventory slots, 1 for options.
     */
    @JvmField val mode: Int
    @JvmField val context: Context
    /**
     * In mode 0 this holds item catalog entries rather than rows; in mode 1 it holds the rows
     * themselves.
     */
    @JvmField val items: List<Any>

    constructor(context: Context, data: List<Any>) : super(context, 0, data) {
        mode = 1
        this.context = context
        this.items = data
    }

    /**
     * The superclass gets no data here, so `getCount` and `getItem` must read the activity's
     * inventory for mode 0.
     */
    constructor(activity: SaveEditorActivity, list: ArrayList<Any>) : super(activity, R.layout.item_slot) {
        mode = 0
        this.context = activity
        this.items = list
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> {
                val inventory = (context as SaveEditorActivity).inventory
                // The count follows the current inventory, so replacing `activity.inventory`
                // changes it once the adapter is notified.
                inventory.size
            }
            else -> super.getCount()
        }
    }

    override fun getItem(i: Int): Any? {
        return when (mode) {
            0 -> {
                val inventory = (context as SaveEditorActivity).inventory
                // Returns the slot's NBT compound, not a catalog entry.
                inventory[i] as NbtMap
            }
            else -> items[i] as OptionItem
        }
    }

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val activity = context as SaveEditorActivity

                // A recycled row is reused; only a null view inflates a new `item_slot` layout.
                val itemView = view ?: activity.layoutInflater.inflate(R.layout.item_slot, parent, false)

                val icon = itemView.findViewById<ImageView>(R.id.left_icon)
                val slotText = itemView.findViewById<TextView>(R.id.name)

                val inventory = activity.inventory
                val slotEntry = inventory[i] as NbtMap

                val name = slotEntry["Name"] as String
                val count = slotEntry["Count"] as Byte
                val slotIndex = slotEntry["Slot"] as Byte

                run {
                    // A slot with `Count` 0 falls through to the empty-slot label and a cleared
                    // icon.
                    if (count != 0.toByte()) {
                        // The namespace is stripped before matching against `info.key`, e.g.
                        // "minecraft:stone" becomes "stone".
                        val id = name.removePrefix("minecraft:")
                        val iterator = items.iterator()
                        while (iterator.hasNext()) {
                            val info = iterator.next() as ItemInfo
                            if (info.key == id) {
                                val gameData = activity.gameData
                                val type = info.type
                                // The icon type is 1 only when the type is "item"; "block" and any
                                // other type give 0.
                                val iconType = if (type != "block" && type == "item") 1 else 0
                                icon.setImageBitmap(gameData.cropBitmap(info.position, iconType))
                                // The label uses the NBT "Slot" byte, not the list position, e.g.
                                // "Slot3:" + name + "x16" for a stack of 16.
                                slotText.text = "Slot" + slotIndex + ":" + info.nameZh + "x" + count
                                return@run
                            }
                        }
                        // If no catalog entry matches, this call sets neither the text nor the
                        // icon.
                        return@run
                    }
                    slotText.text = "Slot" + slotIndex + ": 空槽"
                    icon.setImageDrawable(null)
                }
                // The listener is replaced on every bind, so a recycled row always carries its
                // current position.
                itemView.setOnClickListener(SaveEditorMenuListener(activity, itemView, i, this))
                return itemView
            }
            else -> {
                // Option rows use `item_list_dialog` and show only the option's title.
                val itemView = view ?: LayoutInflater.from(context).inflate(R.layout.item_list_dialog, parent, false)
                val option = items[i] as OptionItem
                val text = itemView.findViewById<TextView>(R.id.slot_name)
                text.text = option.title
                return itemView
            }
        }
    }
}
