package utils

import android.view.View

/** Focus of views that are not laid out yet. */
object ViewUtils {
    /**
     * Gives [view] the focus and opens the keyboard once it is attached and laid out, at once
     * when it already is.
     */
    @JvmStatic
    fun focusWhenReady(view: View) {
        view.post { AppUtils.requestFocus(view) }
    }
}
