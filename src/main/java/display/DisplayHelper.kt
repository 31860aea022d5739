package display

import android.content.Context

/** Facts about the display that screens lay out for. */
object DisplayHelper {
    /** Pixels per density-independent pixel of the context's display (1.0 on a 160 dpi screen). */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
