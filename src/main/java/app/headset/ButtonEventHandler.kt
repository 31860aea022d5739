package app.headset

import app.account2.PttKeyHandler
import app.session.BaseContact

/** Decides whether a button press or release goes on or is ignored. */
interface ButtonEventHandler {
    /**
     * Returning DialogRequest.IGNORED makes PttButtonHandler drop the event and return false.
     */
    fun handlePress(button: BaseContact, isBroadcast: Boolean, keyIdentifier: PttKeyHandler?): DialogRequest

    fun handleRelease(button: BaseContact, isBroadcast: Boolean, keyIdentifier: PttKeyHandler?): DialogRequest
}
