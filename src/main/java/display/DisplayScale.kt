package display

import android.content.Context

/**
 * The scale of the display that the app draws on: density and font scale, read again from the
 * resources whenever the configuration changes.
 */
object DisplayScale {
    /** Pixels per density-independent pixel (1.0 on a 160 dpi screen). */
    @JvmStatic
    @Volatile
    var density: Float = 1f
        private set

    /** The user's font size setting as a factor (1.0 by default). */
    @JvmStatic
    @Volatile
    var fontScale: Float = 1f
        private set

    @JvmStatic
    fun update(context: Context) {
        val resources = context.resources
        density = resources.displayMetrics.density
        fontScale = resources.configuration.fontScale
    }
}
