/*
 * Calls onEmpty unless the contact matches the model's contact and the message is pending. A
 * pending message that has already been seen returns silently. An unseen one is put in the
 * selection for 500 ms, and onEmpty fires afterwards only if it is still selected.
 */
package com.seldezo.ui

import contacts.Contact
import app.history3.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.delayedAction(contact: Contact, model: ContactMessagesViewModel, message: MessageItem, onEmpty: () -> Unit) {
   if (!contact.equalsContact(model.contact)) {
      onEmpty.invoke()
   } else {
      // A null or non-numeric message id is checked as 0L.
      if (model.isPendingMessage(message.id?.toLongOrNull() ?: 0L)) {
         if (model.seenMessages.contains(message)) {
            return
         }

         model.selectedMessages.add(message)
         delay(500L)
         // Fires only if the message was not taken out of the selection meanwhile.
         if (model.selectedMessages.remove(message)) {
            onEmpty.invoke()
         }
      } else {
         onEmpty.invoke()
      }
   }
}
