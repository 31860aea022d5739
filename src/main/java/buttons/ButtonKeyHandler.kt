package buttons

import android.view.KeyEvent

/**
 * Handles the key events that the button key dispatcher passes on while it listens; returns
 * whether the event was consumed.
 */
fun interface ButtonKeyHandler {
    fun onKeyEvent(event: KeyEvent): Boolean
}
