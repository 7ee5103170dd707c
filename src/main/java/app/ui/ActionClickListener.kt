/*
 * Handles clicks for several screens and an overlay service through one listener class, choosing
 * the action by the integer kind and casting target to the type that action needs. Kind 0 saves
 * the image on the current pager page as a JPEG in the shared gallery. Kinds 1 and 3 start other
 * activities, and kind 2 shows a loading dialog and then runs LocalPlayerLoader on a worker
 * thread. Kind 4 builds and attaches a floating clear-effect panel, and kind 5 detaches the
 * service's menu overlay. A target of the wrong type makes the cast throw ClassCastException, and
 * any kind above 5 does nothing.
 */
package app.ui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import app.overlay.FloatingPanelController
import app.overlay.SpinnerSelectionListener
import app.overlay.ViewRemover
import app.report.DialogUtils
import com.quatetix.box.R
import com.quatetix.box.activities.ImageActivity
import com.quatetix.box.activities.PointsActivity
import com.quatetix.box.activities.PostEditorActivity
import com.quatetix.box.activities.SaveEditorActivity
import com.quatetix.box.activities.TaskActivity
import com.quatetix.box.fragments.MainBbsFragment
import com.quatetix.box.services.FloatingWindowService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread
import android.text.method.PasswordTransformationMethod

/**
 * The same instance serves only one action, fixed by kind at construction, so each button gets its
 * own listener object.
 */
class ActionClickListener(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as ImageActivity
                // Reads the view for the page the pager is showing now, so the saved image is the
                // one on screen, not the first loaded.
                val imageView = activity.adapter.imageViews[activity.pageView.currentItem] as ImageView
                val drawable = imageView.drawable
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                val bitmap = when (drawable) {
                    is BitmapDrawable -> {
                        val original = drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
                        // An existing bitmap is reused when its pixel size already matches the
                        // drawable's intrinsic size; otherwise it is rescaled, for example a
                        // 1080x1920 bitmap whose drawable reports 540x960 is scaled down to
                        // 540x960.
                        if (width == original.width && height == original.height) {
                            original
                        } else {
                            Bitmap.createScaledBitmap(original, width, height, true)
                        }
                    }

                    else -> {
                        // getBounds() returns the live Rect, so copy the values before setBounds changes it
                        val oldBounds = drawable.bounds
                        val left = oldBounds.left
                        val top = oldBounds.top
                        val right = oldBounds.right
                        val bottom = oldBounds.bottom
                        // Drawables without a backing bitmap are rendered into a new ARGB_8888
                        // bitmap of their intrinsic size.
                        val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        drawable.setBounds(0, 0, width, height)
                        drawable.draw(Canvas(createBitmap))
                        // Restores the saved bounds so that the drawable still on screen keeps its
                        // original layout after being drawn off-screen.
                        drawable.setBounds(left, top, right, bottom)
                        createBitmap
                    }
                }
                val formatted = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The file name is built from the current epoch milliseconds, giving names of
                    // the form aurora-saved-<millis>.jpg.
                    val imagePath = System.currentTimeMillis().toString()
                    val imageName = "aurora-saved-$imagePath.jpg"
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // From Android Q on, MediaStore places the file under this relative path,
                        // so no direct file path or storage permission is needed.
                        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Download")
                    }
                    // If MediaStore refuses the insert, the handler returns without a toast, so
                    // the user sees no message.
                    val insertUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        ?: return
                    val outputStream = try {
                        activity.contentResolver.openOutputStream(insertUri)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(activity, "保存失败", 0).show()
                        return
                    }
                    try {
                        // use closes the stream even when compress throws; if openOutputStream
                        // returned null, nothing is written, but the success toast is still shown.
                        outputStream?.use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            stream.flush()
                        }
                        Toast.makeText(activity, "图片已保存到相册", 0).show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(activity, "保存失败", 0).show()
                    }
                } else {
                    // Before Q the JPEG is written straight into the public Pictures directory,
                    // which needs external storage write permission.
                    val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val imagePath = System.currentTimeMillis().toString()
                    val file = File(fileDir, "aurora-saved-$imagePath.jpg")
                    try {
                        FileOutputStream(file).use { fileOutputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                            fileOutputStream.flush()
                        }
                        Toast.makeText(activity, "图片已保存到相册", 0).show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(activity, "保存失败", 0).show()
                    }
                }
            }

            1 -> {
                val activity = target as PointsActivity
                val intent = Intent(activity, TaskActivity::class.java)
                activity.startActivity(intent)
            }

            2 -> {
                val activity = target as SaveEditorActivity
                // The dialog is kept on the activity field, and the loader runs on a plain
                // background thread so the main thread is not blocked while data is read.
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "读取数据中...", false)
                thread { LocalPlayerLoader(activity, 2).invoke() }
            }

            3 -> {
                val activity = target as MainBbsFragment
                val intent = Intent(activity.requireContext(), PostEditorActivity::class.java)
                activity.startActivity(intent)
            }

            4 -> {
                val controller = target as FloatingPanelController
                // Inflated with no parent because the view becomes the root of its own overlay
                // window.
                val view = LayoutInflater.from(controller.context).inflate(R.layout.layout_clear_overlay, null)
                val imageView = view.findViewById<ImageView>(R.id.modeIcon)
                val textView = view.findViewById<TextView>(R.id.modeTitle)
                val descriptionView = view.findViewById<TextView>(R.id.tvDescription)
                val spinnerView = view.findViewById<Spinner>(R.id.targetModeSpinner)
                val customSizeEditText = view.findViewById<EditText>(R.id.customSizeEditText)
                val sizeLabel = view.findViewById<TextView>(R.id.sizeLabelTextView)
                val button = view.findViewById<Button>(R.id.clearButton)
                val textView2 = view.findViewById<TextView>(R.id.scanRangeLabel)
                val button2 = view.findViewById<Button>(R.id.closeButton)
                val layerLabel = view.findViewById<TextView>(R.id.layerLabel)
                val editText2 = view.findViewById<EditText>(R.id.layerIndexEditText)
                val layerSpinnerLabel = view.findViewById<TextView>(R.id.layerSpinnerLabel)
                val layerSpinner = view.findViewById<Spinner>(R.id.layerSpinner)
                val itemLabel = view.findViewById<TextView>(R.id.itemLabel)
                val editText3 = view.findViewById<EditText>(R.id.itemInputEditText)
                val checkBox = view.findViewById<CheckBox>(R.id.btnSelect)
                val serviceContext = controller.context as FloatingWindowService
                // This layout is shared with other panels, so the size, item, checkbox, scan-range
                // and description controls are hidden for the clear-effect mode.
                sizeLabel.visibility = View.GONE
                customSizeEditText.visibility = View.GONE
                editText3.visibility = View.GONE
                itemLabel.visibility = View.GONE
                checkBox.visibility = View.GONE
                textView2.visibility = View.GONE
                descriptionView.visibility = View.GONE
                // The clear button reads the chosen target mode and the layer input at click time,
                // so it is given the live views rather than their values.
                button.setOnClickListener(
                    ClearEffectListener(
                        spinnerView,
                        controller,
                        editText2,
                        layerSpinner,
                    ),
                )
                imageView.setImageResource(R.drawable.app_entry)
                textView.text = "清除效果"
                button.text = "清除"
                // Spinner positions 0 to 3 follow this array order, and SpinnerSelectionListener
                // uses the selection to show or hide the layer label, index field and layer
                // spinner.
                val items = arrayOf("@s 自己", "@e 实体", "@a 所有人", "玩家列表")
                val adapter = ArrayAdapter(
                    serviceContext,
                    android.R.layout.simple_spinner_item,
                    items,
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerView.adapter = adapter
                spinnerView.onItemSelectedListener =
                    SpinnerSelectionListener(
                        layerLabel,
                        editText2,
                        layerSpinnerLabel,
                        layerSpinner,
                        controller,
                        0,
                    )
                val windowManager = serviceContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // TYPE_PHONE is deprecated from Android O on, where overlays must use
                // TYPE_APPLICATION_OVERLAY.
                val layoutType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                // Without FLAG_NOT_FOCUSABLE the overlay can take key focus, which lets its
                // EditText fields receive typing, while touches outside are still reported to it.
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutType,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT,
                )
                // The close button removes this same view from the window manager, which is the
                // only place the panel is detached here.
                button2.setOnClickListener(ViewRemover(windowManager, view, 0))
                // Attaching the overlay needs the draw-over-other-apps permission, or the window
                // manager rejects the view with an exception.
                windowManager.addView(view, params)
            }

            5 -> {
                val service = target as FloatingWindowService
                // Throws if the service's windowManager is null, and removeView also fails if
                // menuView is not currently attached.
                service.windowManager!!.removeView(service.menuView)
                // Cleared after removal so that the flag matches the menu's detached state.
                service.menuShown = false
            }
        }
    }
}
