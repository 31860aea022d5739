package app.buttons

import android.content.DialogInterface
import android.view.KeyEvent

internal class ButtonMappingKeyListener(private val owner:SonimKeyHandler):DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        val rcv = owner
        // Runs the action mapped to the dialog button bound to this key code
        val btn = DialogButton.entries.find { it.key.keyCode == keyCode }
        // A key bound to a dialog button is consumed even when no action is mapped to it. Other
        // keys return false and reach the dialog.
        if(btn != null) {
            val handler = rcv.buttonActions[btn] as (() -> Any?)?
            if (keyEvent?.action == KeyEvent.ACTION_UP) handler?.invoke()
            return true
        }
        return false
    }
}
