package display

import android.content.Context
import android.util.TypedValue

/**
 * The colours that a list row takes from the screen that shows it: its theme's primary text colour
 * and its background colour, each 0 where the theme gives none.
 */
class ViewStyles(val textColor: Int, val backgroundColor: Int) {
    companion object {
        /** The styles of the theme of the given activity (or any other context). */
        @JvmStatic
        fun forActivity(context: Context): ViewStyles =
            ViewStyles(themeColor(context, android.R.attr.textColorPrimary), themeColor(context, android.R.attr.colorBackground))

        private fun themeColor(context: Context, attr: Int): Int {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attr, value, true)) return 0
            return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        }
    }
}
