package com.seldezo.ui

import android.content.DialogInterface
import app.history3.MessageItem

/**
 * Buttons of the history panel's pin dialog: kind 0 pins or unpins the message, like the pin
 * action of the message menu; kind 1 only closes the dialog.
 */
class PinDialogListener(
    private val dialog: AlertDialogHelper,
    private val controller: HistoryPanelController,
    private val kind: Int,
    private val message: MessageItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (kind == 0) {
            DialogClickListener3(dialog, controller, 0, message).onClick(dialogInterface, which)
        } else {
            dialog.dismissDialog()
        }
    }
}
