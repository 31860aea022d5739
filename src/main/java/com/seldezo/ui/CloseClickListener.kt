package com.seldezo.ui

import android.content.DialogInterface

/** "Close" button of the add-user screen's permission dialog: the dialog goes away. */
class CloseClickListener(val dialog: AlertDialogHelper, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismissDialog()
    }
}
