/*
 * A callback for the press and release of an Account2 button; accessoryButton, subtype and
 * keyIdentifier default to 0, ButtonKey.Ptt1 and null.
 */
package app.account2

import android.view.KeyEvent

interface ButtonEventCallback {
    fun onButtonReleased(button: Account2, event: KeyEvent?, accessoryButton: Int = 0, subtype: ButtonKey = ButtonKey.Ptt1, keyIdentifier: PttKeyHandler? = null): Boolean
    fun onButtonPressed(button: Account2, event: KeyEvent?, accessoryButton: Int = 0, subtype: ButtonKey = ButtonKey.Ptt1, keyIdentifier: PttKeyHandler? = null): Boolean
}
