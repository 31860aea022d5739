package utils

import android.content.Context
import app.clock.IntentUtils

/** The light or dark setting of a context's theme. */
object ThemeUtils {
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean = IntentUtils.isDarkTheme(context)
}
