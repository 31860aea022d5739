package com.seldezo.ui

/**
 * The dialog of the add-PTT-button screen, which waits for a key press. The screen behind it is a
 * blank invisible activity, so closing the dialog also finishes that activity (kind 0).
 */
class AddPttButtonDialog(val activity: AddPttButtonActivity, val kind: Int) : AlertDialogHelper(true) {
    override fun onBeforeDismiss() {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
