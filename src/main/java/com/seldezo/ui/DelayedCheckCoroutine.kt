/*
 * After a 100 ms delay, the message is queued as pending and a PendingRemovalTask is launched in
 * the owner's viewModelScope. Both happen only if the message is still in the owner's seen set, a
 * contact is set, and the contact manager accepts the message for that contact.
 */
package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.history3.MessageItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedCheckCoroutine(
    private val owner: ContactMessagesViewModel,
    private val contact: MessageItem,
) {
    suspend fun run() {
        delay(100)
        if (owner.seenMessages.contains(contact)) {
            val c = owner.contact
            if (c != null && owner.contactManager.canHandle(c, contact)) {
                owner.pendingMessages.add(contact)
                owner.viewModelScope.launch(block = PendingRemovalTask(owner, contact, null))
            }
        }
    }
}
