package com.seldezo.ui

import android.content.DialogInterface

/** Runs the dismiss action of the bottom sheet dialog once it is dismissed. */
class SheetDismissListener(private val dialog: BaseBottomSheetDialog, private val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(d: DialogInterface?) {
        dialog.dismissAction.invoke()
    }
}
