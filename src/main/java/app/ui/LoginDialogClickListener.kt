/*
 * Handles a dialog button press in one of two ways. Mode 0 reads the phone, code and new-password
 * fields, shows a loading dialog and sends a password reset through the activity's user view
 * model. Mode 1 saves the bitmap shown in an ImageView as a JPEG to shared Pictures storage,
 * copies that saved image into a cache file, and starts a bind through the view model. Each
 * constructor sets only the lateinit fields its own mode reads. Results go to ResultContinuation
 * or QqBindResultHandler, and both are given the dialog.
 */
package app.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import app.report.DialogUtils
import com.quatetix.box.activities.LoginActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale

// The constructor used decides the action: 0 resets the password, 1 saves the image and binds.
class LoginDialogClickListener : DialogInterface.OnClickListener {

    /**
     * Set once by the constructor; any value other than 0 takes the save-and-bind branch.
     */
    private val mode: Int

    private val activity: LoginActivity

    private lateinit var view: ImageView

    private lateinit var builder: AlertDialog.Builder

    private lateinit var userData: Map<*, *>

    /**
     * Only the mode 1 constructor sets this, and it is passed to the bind handler unchanged,
     * possibly null.
     */
    private var qq: String? = null

    private lateinit var phoneInput: EditText

    private lateinit var otherInput: EditText

    private lateinit var codeInput: EditText

    private lateinit var newPasswordInput: EditText

    constructor(
        view: ImageView,
        activity: LoginActivity,
        builder: AlertDialog.Builder,
        userData: Map<*, *>,
        qq: String?
    ) {
        mode = 1
        this.view = view
        this.activity = activity
        this.builder = builder
        this.userData = userData
        this.qq = qq
    }

    constructor(
        activity: LoginActivity,
        phoneInput: EditText,
        otherInput: EditText,
        codeInput: EditText,
        newPasswordInput: EditText
    ) {
        mode = 0
        this.activity = activity
        this.phoneInput = phoneInput
        this.otherInput = otherInput
        this.codeInput = codeInput
        this.newPasswordInput = newPasswordInput
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // The loading dialog is stored on the activity rather than in this listener.
                activity.progressDialog = DialogUtils.showLoadingDialog(activity, "正在重设密码...", false)
                val phone = phoneInput.text.toString()
                otherInput.text.toString()
                val code = codeInput.text.toString()
                val newPassword = newPasswordInput.text.toString()
                // Arguments go in the order phone, new password, code, and the outcome reaches
                // ResultContinuation built with tag 1 and this dialog.
                activity.userViewModel.resetPassword(phone, newPassword, code, ResultContinuation(activity, 1, dialog))
            }
            else -> {
                val drawable = view.drawable
                // Requires the ImageView to hold a BitmapDrawable with a bitmap; otherwise this
                // cast or the non-null assertion throws.
                val bitmap = (drawable as BitmapDrawable).bitmap!!
                val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                var downloadedImageUri: Uri? = null
                // On API 29 and later, the image is written through a MediaStore insert under
                // Pictures/Download rather than through a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, "aurora-saved-${System.currentTimeMillis()}.jpg")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Download")
                    }

                    val resolver = activity.contentResolver
                    downloadedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                    downloadedImageUri?.let { uri ->
                        try {
                            // use closes the stream even if compress throws; a null stream from
                            // the resolver skips the write without an error.
                            resolver.openOutputStream(uri)?.use { outputStream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                                outputStream.flush()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                            // Clearing the uri makes the copy step below skip, and the bind
                            // handler then receives null.
                            downloadedImageUri = null
                        }
                    }
                } else {
                    // Older releases write straight into the public Pictures directory and build a
                    // file-scheme uri from the result.
                    val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val file = File(imagesDir, "aurora-saved-${System.currentTimeMillis()}.jpg")
                    try {
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        outputStream.close()

                        downloadedImageUri = Uri.fromFile(file)

                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
                    }
                }
                // Both branches are read back through the content resolver, which opens content
                // and file uris alike.
                var inputStream: InputStream? = null
                downloadedImageUri?.let {
                    inputStream = builder.context.contentResolver.openInputStream(it)
                }

                // Every click writes to the same cache file name, overwriting the previous copy;
                // if no uri was saved, the file is left empty.
                val tempFile = File(builder.context.cacheDir, "temp_file.jpg")
                val outputStream: FileOutputStream = tempFile.outputStream()
                inputStream?.apply {
                    copyTo(outputStream)
                }
                inputStream?.close()
                outputStream.close()
                // This progress dialog is not dismissed here; it is handed to the bind result
                // handler.
                val progressDialog = ProgressDialog(activity)
                progressDialog.setMessage("正在绑定...")
                progressDialog.show()
                activity.userViewModel.bindQq(activity.pendingValue, QqBindResultHandler(activity, userData, downloadedImageUri, tempFile, dialog, progressDialog, qq))
            }
        }
    }

}
