package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focus and the soft keyboard of the screens. */
object AppUtils {
    /** Gives [view] the focus and opens the keyboard for it. */
    @JvmStatic
    fun requestFocus(view: View) {
        if (view.requestFocus()) {
            showKeyboard(view)
        }
    }

    /** Opens the soft keyboard for [view]. */
    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard that [view]'s window shows. */
    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the soft keyboard of [activity], whichever view has the focus. */
    @JvmStatic
    fun hideKeyboardFromActivity(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboardFromView(view)
    }
}
