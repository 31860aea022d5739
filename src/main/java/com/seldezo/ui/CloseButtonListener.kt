package com.seldezo.ui

import android.content.DialogInterface

/** "Close" button of a dialog: the dialog goes away and nothing else happens. */
class CloseButtonListener(val dialog: AlertDialogHelper, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismissDialog()
    }
}
