package tasks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.captions.CameraResult
import app.captions.CaptionCache
import holders.LongHolder
import app.photo.ImageUtils
import app.ui.AppServices
import com.seldezo.ui.ImageBundle
import com.seldezo.ui.ImagePageHost
import com.seldezo.ui.ImagePickActivity
import com.seldezo.ui.camera.CameraPreviewActivity

/**
 * Reads the photo that the external camera wrote to [uri] off the UI thread, turns it upright
 * from its EXIF data and hands it to [request]; when the request cannot take it, a preview screen
 * is opened for it, as for a gallery pick. [kind] is the image source that ImagePickActivity
 * names (4, the external camera).
 */
class ImageTask(
    private val activity: ImagePickActivity,
    private val request: ImagePageHost?,
    private val context: Context,
    private val uri: Uri,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Without a request the activity was recreated and nothing waits for the photo.
        val request = request ?: return
        val taken = LongHolder()
        var bitmap: Bitmap? = null
        try {
            bitmap = ImageUtils.loadDownscaledBitmap(context, uri, request.getImageCount())
            val rotation = if (bitmap != null) ImageUtils.readExifRotation(context, uri, taken) else null
            if (bitmap != null && rotation != null) {
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, rotation, true)
                if (rotated != bitmap) {
                    bitmap.recycle()
                    bitmap = rotated
                }
            }
        } catch (ex: Throwable) {
            AppServices.logger.error("(IMAGES) Failed to process camera image (${ex::class.java.name}; ${ex.message})")
        }
        val image = bitmap ?: run {
            AppServices.logger.error("(IMAGES) Unable to decode camera image (source $kind)")
            return
        }
        val bundle = ImageBundle(image, true, taken.value, 0, 1)
        CaptionCache.setCallListener(CaptionCache.cryptoToken, CameraResult(image, true))
        activity.runOnUiThread {
            if (!request.addImages(bundle)) {
                val intent = Intent(context, CameraPreviewActivity::class.java)
                intent.putExtra("profilePicture", activity.profilePicture)
                intent.putExtra("captureSessionId", activity.captureSessionId)
                intent.putExtra("maxImages", activity.maxImages)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.applicationContext.startActivity(intent)
            }
        }
    }
}
