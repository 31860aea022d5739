package app.contacts

import app.function.Callback1

/**
 * Runs once the offline delay has passed (kind 0 for alerts, 1 for locations): onResult gets true
 * when the contact is online by then (the location screen then asks to confirm the send), false
 * when it is still offline (the screen tells that it must sign in).
 */
class ContactPermissionCheck(
    private val contact: Contact,
    private val session: Any,
    private val onResult: Callback1,
    val delayMillis: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        onResult.invoke(contact.isOnline())
    }
}
