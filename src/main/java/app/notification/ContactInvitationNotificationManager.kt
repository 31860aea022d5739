package app.notification

/**
 * Counts the contact invitations that have come in since the user last looked at the contacts.
 */
class ContactInvitationNotificationManager {
    private var count = 0

    @Synchronized
    fun onInvitationReceived() {
        count++
    }

    /** Starts the count over; true when there was something to clear. */
    @Synchronized
    fun resetCount(): Boolean {
        val had = count > 0
        count = 0
        return had
    }
}
