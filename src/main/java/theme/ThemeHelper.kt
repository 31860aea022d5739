package theme

import android.content.Context
import app.theme.ThemeUtils

/** Theme choices for windows that the screens open. */
object ThemeHelper {
    /** The dialog style that matches the light or dark theme of [context]. */
    @JvmStatic
    fun getDialogTheme(context: Context): Int = ThemeUtils.getDialogStyle(context)
}

/** The theme attribute reader under the name that the image helpers use. */
typealias ThemeAttributes = app.theme.ThemeAttributes
