/*
 * Emits the held item into the owner's refreshEvents flow, suspending while emit waits.
 */
package com.seldezo.ui

class ContactEmitter(
    private val owner: ContactsListViewModel,
    private val contact: EmptyBase
) {
    suspend fun emitContact() {
        owner.refreshEvents.emit(contact)
    }
}
