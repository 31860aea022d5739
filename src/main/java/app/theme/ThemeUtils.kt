package app.theme

import android.content.Context
import app.clock.IntentUtils
import app.ui.StyleIds

/** Theme choices that follow the light or dark setting of a context. */
object ThemeUtils {
    /** The dialog style for [context]: Dialog_White on a dark theme, Dialog_Black on a light one, as the other dialogs pick it. */
    @JvmStatic
    fun getDialogStyle(context: Context): Int =
        if (IntentUtils.isDarkTheme(context)) StyleIds.Dialog_White else StyleIds.Dialog_Black
}
