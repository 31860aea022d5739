package app.invite

import android.content.DialogInterface

/**
 * Closes the dialog whose button was pressed. The kind tells the dialogs that use it apart; each
 * only dismisses.
 */
class DismissListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
