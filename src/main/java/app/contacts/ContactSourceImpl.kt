package app.contacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The contact list that a view shows: set replaces it, refreshActiveContact publishes the same
 * contacts again so that the active one is redrawn, and stop clears the list.
 */
class ContactSourceImpl : ContactSource {
    private val state = MutableStateFlow<List<Contact>>(emptyList())

    override val contacts: Flow<List<Contact>> = state

    fun set(list: List<Contact>) {
        state.value = ArrayList(list)
    }

    fun refreshActiveContact() {
        state.value = ArrayList(state.value)
    }

    override fun stop() {
        state.value = emptyList()
    }
}
