/*
 * Shows enchantment entries, each an NBT map with Short "id" and "lvl" values, as rows labelled
 * with the catalogue name for that id and the level. The list sits inside an ObjectRef, and the
 * adapter reads model.element on every call, so whatever list the ref holds at draw time is what
 * is shown. Each row gets its own click handler, which receives the same ref, catalogue, flag ref,
 * position and this adapter.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity
import app.data.Enchant
import kotlin.jvm.internal.Ref
import org.cloudburstmc.nbt.NbtMap

class EditorItemAdapter(

    private val activity: SaveEditorActivity,

    private val model: Ref.ObjectRef<ArrayList<NbtMap>>,

    private val items: ArrayList<*>,

    private val listener: Ref.BooleanRef,

    ) :

    EnchantAdapter(

        activity, R.layout.item_enchant,

        model.element

    ) {

    /**
     * Reads from the ref rather than the list passed to the superclass, so it follows a list
     * swapped into the ref.
     */
    override fun getItem(position: Int): NbtMap {
        return model.element[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView ?: activity.layoutInflater.inflate(R.layout.item_enchant, null)
        val textView = rowView.findViewById<TextView>(R.id.enchant_name)
        val image = rowView.findViewById<ImageView>(R.id.enchant_icon)
        image.setImageBitmap(
            activity.gameData.cropBitmap(
                "176px -512px", 1
            ))
        val item = model.element[position]
        // Entries must store id and lvl as Short; any other type throws ClassCastException here.
        val id = item["id"] as Short
        val lvl = item["lvl"] as Short
        // Linear search: the first catalogue entry whose id, narrowed to Short, equals this
        // entry's id names the row, and the loop stops there.
        for (enchant in items as List<Enchant>) {
            if (enchant.id.toShort() == id) {
                textView.text = enchant.name + "  等级:" + lvl
                break
            }
        }
        rowView.setOnClickListener(
            EnchantMenuClickListener(
                activity,
                rowView,
                items,
                id,
                lvl,
                model,
                position,
                this,
                listener
            )
        )
        return rowView
    }
}
