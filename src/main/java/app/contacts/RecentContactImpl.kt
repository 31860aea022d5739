package app.contacts

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the most recent contact: while started, every contact reported through onContact
 * becomes the recent one; stopped, reports are ignored and the last one stays.
 */
class RecentContactImpl @Inject constructor() : RecentContact {
    private val state = MutableStateFlow<Contact?>(null)
    @Volatile private var started = false

    override val recentContact: StateFlow<Contact?> = state

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
    }

    fun onContact(contact: Contact?) {
        if (started && contact != null) state.value = contact
    }
}
