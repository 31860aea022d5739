package app.account2

import android.view.KeyEvent
import androidx.annotation.MainThread

/**
 * Callback registration, start, stop, raw key events and handleEvent are main-thread only; the
 * dispatch methods carry no such annotation.
 */
interface ButtonKeyDispatcher {
    @MainThread
    fun addCallback(callback: ButtonEventCallback)
    fun dispatchKeyEvent(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult
    fun dispatchKeyDown(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult
    fun getLastKeyEvent(): KeyEvent?
    @MainThread
    fun handleEvent(event: AccountSession, keyIdentifier: PttKeyHandler?): Boolean
    fun isActive(): Boolean
    fun isDispatching(): Boolean
    @MainThread
    fun onKeyEvent(event: KeyEvent): KeyEventResult
    /** A headset media key (see MediaButtonReceiver), handled as any other key event. */
    @MainThread
    fun onMediaKey(event: KeyEvent): KeyEventResult = onKeyEvent(event)
    fun reset()
    fun setListeners(callbacks: Array<PttButtonListener>)
    /** A screen's listeners, which stay until removeListeners (see setListeners). */
    fun addListeners(callbacks: Array<PttButtonListener>) = setListeners(callbacks)
    fun removeListeners() = setListeners(emptyArray())
    /**
     * Hands a hardware button event on as the event of the registry's button with the device's
     * address; events of a device that the registry does not know are dropped (false).
     */
    fun dispatch(event: hardware.ButtonEvent, keyIdentifier: PttKeyHandler?): Boolean {
        val device = event.device ?: return false
        val button = app.ui.AppServices.buttonRegistry()?.findButtonByAddress(device.address) ?: return false
        return handleEvent(app.headset.ButtonState(button, event.action, event.function, event.button, null), keyIdentifier)
    }
    @MainThread
    fun start()
    /** Starts dispatching, with [handler] among the callbacks that the presses and releases go to. */
    @MainThread
    fun startListening(handler: ButtonEventCallback) {
        addCallback(handler)
        start()
    }
    @MainThread
    fun stop()
}
