package app.contacts

import app.bus.CodeEventSource
import app.chat.ChatItem
import app.chat.ContactItem
import app.chat.MessageHolder
import app.scope.AppScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the most recent contact: while started, the contact of each message that the bus reports
 * becomes the recent one (a received text, alert, location or image, events 147, 51, 120 and 148,
 * and a text or voice message sent to a contact, event 180); stopped, the last one stays.
 */
class RecentContactImpl @Inject constructor(private val pttBus: CodeEventSource) : RecentContact {
    private val state = MutableStateFlow<Contact?>(null)
    private var scope: CoroutineScope? = null

    override val recentContact: StateFlow<Contact?> = state

    @Synchronized
    override fun start() {
        if (scope != null) return
        scope = AppScopes.createAppScope().also { pttBus.collect(it, intArrayOf(147, 51, 120, 148, 180), ::onEvent) }
    }

    @Synchronized
    override fun stop() {
        scope?.cancel()
        scope = null
    }

    private fun onEvent(event: ChatItem) {
        val contact = (event as? MessageHolder)?.message?.getContact() ?: (event as? ContactItem)?.contact
        if (contact != null) state.value = contact
    }
}
