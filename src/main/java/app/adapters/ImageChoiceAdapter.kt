/*
 * Backs a list widget with fixed (value, drawable resource id) pairs. getItem returns the value
 * half and getItemId is just the position. getView draws the resource half into the row's
 * thumbnail and reuses a recycled row view when one is passed in.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.quatetix.box.R

/**
 * 图片列表适配器：每项为 (值, 图片资源 id)，显示对应图片。
 */
class ImageChoiceAdapter(private val context: Context, private val items: List<Pair<Any, Int>>) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }
    override fun getItem(position: Int): Any {
        return items[position].first
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated only when no recycled view is given; attachToRoot is false because
        // the list widget attaches the row itself.
        val itemView = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_selected_image, parent, false)
        val item = items[position]
        val imageView = itemView.findViewById<ImageView?>(R.id.iv_thumb)
        // If the inflated layout has no iv_thumb view, no image is set, but the row is still
        // returned.
        imageView?.setImageResource(item.second)
        return itemView
    }
}
