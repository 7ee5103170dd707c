/*
 * Runs once per registration: it unregisters itself first, so a missing extra or a failed decode
 * still ends the listening, and the menu check runs afterwards in every case.
 */
package app.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.quatetix.box.services.FloatingWindowService

/**
 * Receives the image that FloatingViewUtilActivity picked for the pixel-art panel
 * (com.quatetix.box.SERVICE_IMAGE_SELECTED, extra "imageUri"): the controller keeps its uri, the
 * preview shows it as a BitmapDrawable, the overlay menu comes back, and the receiver unregisters.
 */
class ImageReceiver(private val controller: BuildController, private val preview: ImageView) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val service = controller.context as FloatingWindowService
        service.unregisterReceiver(this)
        val imageUri = intent.getStringExtra("imageUri")
        if (imageUri != null) {
            val uri = Uri.parse(imageUri)
            // openInputStream may return null and decodeStream returns null for data it cannot
            // decode; either way bitmap stays null and the old uri and preview are kept.
            val bitmap = service.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                controller.uri = uri
                preview.setImageBitmap(bitmap)
            }
        }
        if (!service.menuShown) {
            service.showMenu()
        }
    }
}
