package app.contacts

import kotlinx.coroutines.flow.Flow

/** The contacts that a view shows, as a flow; stop ends the source. */
interface ContactSource {
    val contacts: Flow<List<Contact>>
    fun stop()
}
