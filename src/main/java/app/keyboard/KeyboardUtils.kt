package app.keyboard

import android.app.Activity
import app.kotlin_result.AppUtils

/**
 * Soft keyboard helpers (see AppUtils) for the screens that import them from here.
 */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboardFromActivity(activity: Activity) {
        AppUtils.hideKeyboardFromActivity(activity)
    }
}

/**
 * Hides the soft keyboard from this activity's focused view.
 */
fun Activity.hideKeyboardFromActivity() {
    AppUtils.hideKeyboardFromActivity(this)
}
