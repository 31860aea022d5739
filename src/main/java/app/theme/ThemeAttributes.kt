package app.theme

import android.content.Context
import android.util.TypedValue

/** Reads values of the current theme's attributes. */
object ThemeAttributes {
    /** The boolean value of theme attribute [attr], or [defaultValue] when the theme does not set it. */
    @JvmStatic
    fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            value.data != 0
        } else {
            defaultValue
        }
    }
}
