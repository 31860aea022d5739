package app.notification

import app.jobs.NotificationSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Counts the contact invitations that have come in since the user last looked at the contacts;
 * the count is one of the notification sources whose updates the pending jobs add up.
 */
class ContactInvitationNotificationManager : NotificationSource {
    private val countState = MutableStateFlow(0)

    override val countUpdates: Flow<Int> get() = countState

    override val count: Int get() = countState.value

    /** Hands the current count on to the collectors again. */
    override fun refresh() {
        countState.value = count
    }

    @Synchronized
    fun onInvitationReceived() {
        countState.value = countState.value + 1
    }

    /** Starts the count over; true when there was something to clear. */
    @Synchronized
    fun resetCount(): Boolean {
        val had = countState.value > 0
        countState.value = 0
        return had
    }
}
