package com.seldezo.ui

import android.content.DialogInterface

class DialogDismissListener(val dialog: AlertDialogHelper, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * The clicked button and the platform dialog argument are ignored; every click dismisses
     * through the helper.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        this.dialog.dismissDialog()
    }
}
