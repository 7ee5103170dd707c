/*
 * Converts the image shown in the ImageView into a grid of palette entry ids, one per block. It
 * checks that a target width and an image were set, and picks a palette from the spinner position.
 * It scales the displayed bitmap to that width while keeping the aspect ratio. Then, for each
 * pixel, it chooses the palette color nearest in RGB. The grid replaces the element of the shared
 * pixelArray holder, each row is logged, and a toast reports completion.
 */
package app.overlay

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.core.graphics.scale
import app.data.BlockColor
import app.report.ReportManager
import kotlin.jvm.internal.Ref

class BlockArtClickListener(
    private  val editText: EditText,
    private  val controller: OverlayController,
    private  val spinner: Spinner,
    private  val data: ReportManager,
    private  val responseText: ImageView,
    private val pixelArray: Ref.ObjectRef<Array<Array<String>>>,) : View.OnClickListener {


    override fun onClick(v: View){
        // An empty width or no chosen image shows a toast and returns before any bitmap work or
        // change to pixelArray.
        if (editText.text.toString().isEmpty()) {
            Toast.makeText(controller.context, "未设置缩放目标块数！", Toast.LENGTH_SHORT).show()
            return
        }
        if (controller.uri == null) {
            Toast.makeText(controller.context, "未选择图片！", Toast.LENGTH_SHORT).show()
            return  }
        // Position 0, or any position outside 1 to 3, keeps data.items as the palette. Positions 1
        // to 3 switch to the second, third or fourth palette.
        var use_palette: MutableList<BlockColor> = data.items as MutableList<BlockColor>
        when(this.spinner.selectedItemPosition) {
            1 -> use_palette = data.secondPalette
            2 -> use_palette = data.thirdPalette
            3 -> use_palette = data.fourthPalette
        }
        // ===== 1. 获取 Bitmap =====
        val drawable = responseText.drawable as BitmapDrawable
        // Pixels come from the drawable currently shown in responseText, not from controller.uri,
        // which only gates the click.
        val originBitmap = drawable.bitmap

        // ===== 2. 缩放（按比例） =====
        val blockTargetSize: Int = editText.text.toString().toInt()
        // The height follows the width ratio and is truncated. For example, a 400x300 bitmap with
        // target 100 gives ratio 0.25 and newHeight 75, so the result is 100x75.
        val ratio = blockTargetSize.toFloat() / originBitmap.width
        val newHeight = (originBitmap.height * ratio).toInt()
        // 返回缩放后的位图
        val bitmap = if (newHeight > 0) originBitmap.scale(blockTargetSize, newHeight, true) else originBitmap

        // The grid has newHeight rows. When newHeight is 0, the loops below never run and an empty
        // grid is stored.
        val pixelMap: Array<Array<String>> = Array(newHeight) { emptyArray<String>() }

        // ===== 3. 转换为方块色图颜色序列 =====
        for (y in pixelMap.indices) {
            val rowData: Array<String> = Array(blockTargetSize) { "" }
            for (x in rowData.indices) {
                // x stays below blockTargetSize and y below newHeight, matching the scaled
                // bitmap's size.
                val pixel = bitmap.getPixel(x, y)
                val r = Color.red(pixel)
                val g = Color.green(pixel)
                val b = Color.blue(pixel)
                // Starting at Int.MAX_VALUE lets the first palette entry always win. The strict <
                // below keeps the earliest entry on ties, and an empty palette leaves the cell as
                // "".
                var best_diff: Int = Int.MAX_VALUE
                var best_data: String = ""
                for (use_data in use_palette){
                    val use_r = Color.red(use_data.color)
                    val use_g = Color.green(use_data.color)
                    val use_b = Color.blue(use_data.color)

                    // Squared distance ranks colors the same as true distance without a square
                    // root, and its maximum of 3*255*255 = 195075 fits in an Int. For example,
                    // pixel (200,10,10) against (255,0,0) gives 3025+100+100 = 3225.
                    val diff = (r - use_r) * (r - use_r) +
                            (g - use_g) * (g - use_g) +
                            (b - use_b) * (b - use_b)
                    if (diff < best_diff) {
                        best_diff = diff
                        best_data = use_data.namespaceId
                    }
                }
                rowData[x] = best_data
            }
            pixelMap[y] = rowData
        }
        // ===== 4. 保存方块像素矩阵 =====
        pixelArray.element = pixelMap

        // 打印每一行结果: debug区
        for (row in pixelMap.indices) {
            // Each row is logged under the tag "rowData" as its ids, each followed by one space.
            val rowData = pixelMap[row]
            var line = ""

            for (i in rowData.indices) {
                line += rowData[i] + " "
            }

            Log.d("rowData", line)
        }
        // The toast appears only after the new grid has been stored in pixelArray.
        Toast.makeText(controller.context, "方块像素处理完成！", Toast.LENGTH_SHORT).show()
    }
}
