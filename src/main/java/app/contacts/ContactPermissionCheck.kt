package app.contacts

import app.function.Callback1

/**
 * Runs once the offline delay has passed (kind 0 for alerts, 1 for locations): the offline
 * prompt is due when the contact is still offline, so onResult gets true exactly then.
 */
class ContactPermissionCheck(
    private val contact: Contact,
    private val session: Any,
    private val onResult: Callback1,
    val delayMillis: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        onResult.invoke(!contact.isOnline())
    }
}
