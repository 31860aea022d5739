package com.seldezo.ui

/**
 * Closes a progress dialog once the work it waited for is done. Kind 1 is the one used after an
 * invite was sent.
 */
class ProgressDismissAction(
    private val progress: ProgressDialogHelper,
    private val kind: Int
) : () -> Unit, Runnable {

    override fun invoke() {
        progress.dismissDialog()
    }

    override fun run() {
        invoke()
    }
}
