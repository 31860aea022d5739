package app.messaging

import app.contacts.Contact
import app.core.SignInManager2
import app.messages.OfflineVoiceEvents

/**
 * Decides, while the device is held awake, whether another voice message may be queued for a
 * contact while offline: only while fewer than limit messages wait to be sent. A sign-in that
 * started meanwhile allows it, since the message goes out once signed in.
 */
class OfflineVoiceCheck(
    private val messenger: SessionMessenger,
    private val signInManager: SignInManager2,
    private val events: OfflineVoiceEvents,
    private val contact: Contact,
    private val limit: Int
) : Runnable {
    override fun run() {
        if (signInManager.isSigningIn()) {
            events.onResult(true, false)
            return
        }
        events.onResult(messenger.getPendingCount() < limit, true)
    }
}
