package display

import android.content.Context

/** Facts about the display that screens lay out for. */
object DisplayHelper {
    /** The text scale that the context's screen was made with (1.0 at the system's default font size). */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.configuration.fontScale
}
