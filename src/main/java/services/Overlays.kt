package services

import android.content.Context
import android.provider.Settings

/** Whether the app may show windows over other apps (the floating talk button). */
object Overlays {
    @JvmStatic
    fun canDraw(context: Context): Boolean = Settings.canDrawOverlays(context)
}
