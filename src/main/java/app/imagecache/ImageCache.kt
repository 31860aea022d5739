package app.imagecache

import android.graphics.Bitmap

/**
 * The app's rendered bitmaps: the shared cache, and the one placeholder that stands for a
 * rendering that failed.
 */
object ImageCache {
    @JvmField
    val cache: BitmapCache = BitmapCache()

    @JvmField
    var emptyBitmap: Bitmap? = null
}
