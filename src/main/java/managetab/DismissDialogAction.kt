package managetab

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface

/**
 * Button of the manage-tab result dialogs; [kind] tells which dialog it belongs to. Every kind
 * closes [dialog].
 */
class DismissDialogAction(val dialog: AlertDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
