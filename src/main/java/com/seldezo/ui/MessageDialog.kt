package com.seldezo.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A message dialog that a screen keeps while it is up, with an optional cancel button. Both
 * callbacks do nothing unless a subclass says otherwise: onDismiss runs when the dialog goes away,
 * onCancel when it is cancelled, by its cancel button or by going back.
 */
open class MessageDialog {
    private var dialog: AlertDialog? = null
    private var dismissable = true

    open fun onDismiss() {
    }

    open fun onCancel() {
    }

    /** The dialog that show made, while it is kept. */
    fun getDialog(): Dialog? = dialog

    /** Whether the screen may take the dialog away by itself. */
    fun isDismissable(): Boolean = dismissable

    fun setMessage(message: CharSequence?) {
        dialog?.setMessage(message)
    }

    fun setIcon(icon: Drawable?) {
        dialog?.setIcon(icon)
    }

    fun setCancelButtonVisible(visible: Boolean) {
        dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the message with a cancel button under cancelText, shown only when cancelVisible is
     * set. Nothing is shown for a finishing activity, and null is returned then.
     */
    fun show(activity: Activity, message: CharSequence?, cancelText: CharSequence?, cancelVisible: Boolean, dismissable: Boolean, icon: Drawable?): Dialog? {
        if (activity.isFinishing) {
            return null
        }
        this.dismissable = dismissable
        val shown = AlertDialog.Builder(activity)
            .setMessage(message)
            .setIcon(icon)
            .setNegativeButton(cancelText) { d, _ -> d.cancel() }
            .create()
        shown.setOnCancelListener { onCancel() }
        shown.setOnDismissListener { onDismiss() }
        dialog = shown
        shown.show()
        setCancelButtonVisible(cancelVisible)
        return shown
    }
}
