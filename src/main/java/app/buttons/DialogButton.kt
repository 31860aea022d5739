package app.buttons

import android.view.KeyEvent
import softbuttons.ButtonSide

/**
 * The Sonim soft keys below the navigation bar that a dialog's buttons are mapped to. type is the
 * dialog button side that a key takes (the centre key takes none), key is the hardware key that
 * presses it (the three keys that SonimKeyHandler.onKeyUp consumes on the xp3900), and navBarKey
 * is the CHANGE_NAV_BAR extra that carries its label.
 */
enum class DialogButton(val type: ButtonSide?, keyCode: Int, val navBarKey: String) {
    LEFT(ButtonSide.LEFT, KeyEvent.KEYCODE_MENU, "left"),
    CENTER(null, 294, "center"),
    RIGHT(ButtonSide.RIGHT, 295, "right");

    val key: KeyEvent = KeyEvent(KeyEvent.ACTION_UP, keyCode)

    companion object {
        val all: List<DialogButton> = entries
    }
}
