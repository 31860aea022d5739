package com.seldezo.ui

import android.content.DialogInterface

/**
 * Cancel button of the sign-in confirmation (kind 0): the dialog closes and nothing is signed in.
 */
class CancelSigninListener(val activity: SeldezoActivity, val dialog: AlertDialogHelper, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismissDialog()
    }
}
