package utils

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Steps that a dialog's buttons take around closing it. */
object Helper {
    /**
     * Closes the keyboard that a text field of [dialog] opened, so that it does not stay up over
     * the screen beneath once the dialog is gone. Does nothing for a null dialog or one without a
     * window.
     */
    @JvmStatic
    fun beforeDismiss(dialog: Dialog?) {
        val window = dialog?.window ?: return
        val view = window.currentFocus ?: window.decorView
        val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
