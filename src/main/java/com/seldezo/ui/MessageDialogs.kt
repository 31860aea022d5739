package com.seldezo.ui

import android.app.Activity
import app.ui.AppServices

object MessageDialogs {
    /**
     * Shows a message with one OK button that closes it. A null title shows none.
     */
    @JvmStatic
    fun show(activity: Activity, message: CharSequence?, title: CharSequence?, cancelable: Boolean) {
        if (activity.isFinishing) {
            return
        }
        val dialog = AlertDialogHelper(cancelable, false)
        dialog.setMessage(message)
        dialog.createDialog(activity, title, null, false)
        dialog.addPositiveButton(AppServices.languageManager.getString("button_ok"), null)
        dialog.show()
    }
}
