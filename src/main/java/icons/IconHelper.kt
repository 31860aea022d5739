package icons

import android.widget.ImageView
import app.imagecache.StatusColor
import com.google.android.material.sidesheet.a_2

/** Puts the app's named icons into image views. */
class IconHelper {
    companion object {
        /**
         * Shows the icon named [name] in [view], tinted with [tint] and mirrored in right-to-left
         * layouts. A name that no icon has clears the view.
         */
        @JvmStatic
        fun setIcon(view: ImageView, name: String, tint: StatusColor) {
            view.setImageDrawable(a_2.q(name, tint, 0, 0, true))
        }
    }
}
