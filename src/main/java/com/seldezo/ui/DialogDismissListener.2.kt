package com.seldezo.ui

import android.content.DialogInterface

// idx selects which kind of dialog the handler is
class DialogDismissListener(
    val handler: Any,
    val idx: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        // idx 0 casts the handler to BaseBottomSheetDialog. Any other value casts it to
        // AlertDialogHelper, and a mismatch throws ClassCastException.
        when (idx) {
            0 -> {
                val dialog = handler as BaseBottomSheetDialog
                val action = dialog.getDismissAction()
                action?.invoke()
            }
            else -> {
                val helper = handler as AlertDialogHelper
                helper.dismissAndReset()
            }
        }
    }
}
