/*
 * Declares the pair of hooks for attaching to and detaching from a callback registry.
 */
package app.account2

import com.seldezo.ui.CallbackRegistry

interface CallbackRegistrar {
    fun registerCallbacks(callbackRegistry: CallbackRegistry?)
    fun unregisterCallbacks(callbackRegistry: CallbackRegistry?)
}
