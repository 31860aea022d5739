/*
 * Dialog button listener that dismisses the given host whichever button was pressed. Every kind
 * makes the same dismissDialog call.
 */
package app.history2

import android.content.DialogInterface
import com.seldezo.ui.DialogHost

class DismissClickListener(
    val dialog: DialogHost,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> dialog.dismissDialog()
            else -> dialog.dismissDialog()
        }
    }
}
