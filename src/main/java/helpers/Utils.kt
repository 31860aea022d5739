package helpers

import android.view.View
import app.kotlin_result.AppUtils

/** Keyboard helpers of the dialogs. */
object Utils {
    /** Hides the soft keyboard that [view] has open. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        AppUtils.hideKeyboardFromView(view)
    }
}
