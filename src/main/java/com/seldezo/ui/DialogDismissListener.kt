package com.seldezo.ui

import android.content.DialogInterface

// idx selects which kind of dialog the handler is
class DialogDismissListener(
    val handler: Any,
    val idx: Int
) : DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * The clicked button and the platform dialog argument are ignored; every click dismisses
     * through the helper, so a click listener is built with an AlertDialogHelper.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (handler as AlertDialogHelper).dismissDialog()
    }

    override fun onDismiss(di: DialogInterface) {
        // idx 0 casts the handler to BaseBottomSheetDialog. Any other value casts it to
        // AlertDialogHelper, and a mismatch throws ClassCastException.
        when (idx) {
            0 -> {
                val dialog = handler as BaseBottomSheetDialog
                val action = dialog.dismissAction
                action.invoke()
            }
            else -> {
                val helper = handler as AlertDialogHelper
                helper.dismissAndReset()
            }
        }
    }
}
