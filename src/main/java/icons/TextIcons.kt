package icons

import android.widget.TextView
import app.icons.setIcon
import app.imagecache.StatusColor

/** Puts the app's named icons at the start of text views. */
object TextIcons {
    /** Shows the icon named [name] at the start of [view]'s text, tinted with [color]. */
    @JvmStatic
    fun setTextIcon(view: TextView, name: String, color: StatusColor) {
        view.setIcon(name, color)
    }
}
