package com.seldezo.ui

import android.content.DialogInterface

/** Once the bottom sheet dialog shows, its sheet is put into the dialog's initial state. */
class SheetShowListener(private val dialog: BaseBottomSheetDialog, private val kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(d: DialogInterface?) {
        dialog.behavior?.state = dialog.initialState
    }
}
