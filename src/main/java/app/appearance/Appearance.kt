package app.appearance

import android.content.Context
import android.content.res.Configuration

/**
 * Reads the theme that the system applies.
 */
object Appearance {
    /**
     * True unless the system runs in night mode.
     */
    @JvmStatic
    fun isLightTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
}
