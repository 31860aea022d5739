package views

import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/** Sets [size] to the width and height of the window manager's display, in pixels. */
fun WindowManager.loadDisplaySize(size: Point) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = currentWindowMetrics.bounds
        size.set(bounds.width(), bounds.height())
    } else {
        @Suppress("DEPRECATION")
        defaultDisplay.getSize(size)
    }
}
