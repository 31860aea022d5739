package dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A dialog button that closes [dialog], such as "Not now" on the overlay permission dialog;
 * [kind] tells which dialog it belongs to. Every kind closes the dialog.
 */
class DialogAction(val dialog: AlertDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
