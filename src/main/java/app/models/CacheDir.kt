package app.models

import app.ui.AppServices
import java.io.File

/**
 * The folder where downloaded model files are cached.
 */
object CacheDir {
    private const val NAME = "models"

    /** The cache folder, created on first use; null before the app has a context. */
    @JvmStatic
    fun directory(): File? {
        val context = AppServices.appContext ?: return null
        val dir = File(context.cacheDir, NAME)
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        return dir
    }
}
