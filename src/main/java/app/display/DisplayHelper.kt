package app.display

import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * Measures the screen.
 */
object DisplayHelper {
    /** Writes the full size of the screen, in pixels, into size. */
    @JvmStatic
    fun getScreenSize(windowManager: WindowManager, size: Point) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(size)
        }
    }
}
