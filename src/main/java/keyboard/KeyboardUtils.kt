package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard.
 */
object KeyboardUtils {
    /** Hides the keyboard that the view's window shows. */
    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view, or of its window when nothing has focus. */
    @JvmStatic
    fun hideKeyboardFromActivity(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboardFromView(view)
    }
}

/** Hides the keyboard of the activity's focused view, or of its window when nothing has focus. */
fun hideKeyboardFromActivity(activity: Activity) {
    KeyboardUtils.hideKeyboardFromActivity(activity)
}
