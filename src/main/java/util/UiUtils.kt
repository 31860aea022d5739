package util

import android.content.Context
import app.clock.IntentUtils

/** The light or dark setting of a context's theme. */
object UiUtils {
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean = IntentUtils.isDarkTheme(context)
}

/** The light or dark setting of a context's theme. */
object Themes {
    @JvmStatic
    fun isLight(context: Context): Boolean = IntentUtils.isLightTheme(context)
}

/** True when [context] shows the dark theme. */
fun isDarkMode(context: Context): Boolean = IntentUtils.isDarkMode(context)

/** Whether the screens of [context] use the light theme, as AppTheme takes it. */
fun themeSettings(context: Context): Boolean = IntentUtils.isLightTheme(context)
