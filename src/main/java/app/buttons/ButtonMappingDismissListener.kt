/*
 * When the mapping dialog is dismissed, empties the owner's buttonLabels and buttonActions and
 * clears the left, center and right nav bar labels, so no mapping outlives the dialog.
 */
package app.buttons

import android.content.DialogInterface

internal class ButtonMappingDismissListener(private val owner:SonimKeyHandler): DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val rcv = owner
        rcv.buttonLabels.clear()
        rcv.buttonActions.clear()
        rcv.setNavBarLabel( DialogButton.LEFT, null)
        rcv.setNavBarLabel(DialogButton.CENTER, null)
        rcv.setNavBarLabel( DialogButton.RIGHT, null)
    }
}
