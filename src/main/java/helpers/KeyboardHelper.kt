package helpers

import android.view.View
import app.kotlin_result.AppUtils

/** Shows the soft keyboard for the fields of the sign-in and edit screens. */
object KeyboardHelper {
    /** Focuses [view] and shows the keyboard for it now. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        AppUtils.showKeyboard(view)
    }

    /** Focuses [view] and shows the keyboard once the view is laid out. */
    @JvmStatic
    fun openKeyboard(view: View?) {
        AppUtils.focusWhenReady(view)
    }
}
