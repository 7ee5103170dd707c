/*
 * Typed views over ReportManager's untyped collections: each getter casts the very object it
 * reads, without copying, so edits to the returned list change ReportManager's palette.
 */
package app.overlay

import app.data.BlockColor
import app.report.ReportManager

/*
 * The pixel-art palettes of ReportManager(Context) (mode 1) under the names BlockArtClickListener
 * reads: items holds wool, holder concrete, handler terracotta and entries concrete powder.
 */

@Suppress("UNCHECKED_CAST")
val ReportManager.secondPalette: MutableList<BlockColor>
    get() = holder as MutableList<BlockColor>

@Suppress("UNCHECKED_CAST")
val ReportManager.thirdPalette: MutableList<BlockColor>
    get() = handler as MutableList<BlockColor>

@Suppress("UNCHECKED_CAST")
val ReportManager.fourthPalette: MutableList<BlockColor>
    get() = entries as MutableList<BlockColor>
