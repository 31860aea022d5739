package app.contacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The contact that the user talked to last; start begins following the selection. As a contact
 * source it shows that one contact, and stop ends it.
 */
interface RecentContact : ContactSource {
    val recentContact: StateFlow<Contact?>
    override val contacts: Flow<List<Contact>> get() = recentContact.map { listOfNotNull(it) }
    fun start()
    override fun stop()
}
