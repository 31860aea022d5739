package com.seldezo.ui

/**
 * Callbacks of a message dialog that a screen keeps while the dialog is up. Both do nothing
 * unless a subclass says otherwise.
 */
open class MessageDialog {
    open fun onDismiss() {
    }

    open fun onCancel() {
    }
}
