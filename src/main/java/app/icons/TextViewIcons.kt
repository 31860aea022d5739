package app.icons

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.imagecache.StatusColor

/**
 * Puts the drawable with the given resource id at the start of the text, at its own size.
 */
fun TextView.setTextResource(drawableResId: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableResId)
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * Puts the drawable named iconName at the start of the text, tinted with the given color. A name
 * that no drawable has leaves the text without an icon.
 */
fun TextView.setIcon(iconName: String, color: StatusColor) {
    val resId = resources.getIdentifier(iconName, "drawable", context.packageName)
    val drawable = if (resId != 0) ContextCompat.getDrawable(context, resId)?.mutate() else null
    drawable?.colorFilter = PorterDuffColorFilter(color.argb, PorterDuff.Mode.SRC_IN)
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}
