/*
 * Lets a caller attach a key-event callback to a context and control its lifecycle.
 */
package keyevents

import android.content.Context
import android.view.KeyEvent

interface KeyEventHandler {
    fun attach(context: Context, onKeyEvent: (KeyEvent) -> Unit)
    fun detach()
    fun activate()
    fun deactivate()
    fun stop()
}
