/*
 * Emits one ContactRow for its contact, tagged Recents, into the owner's events.
 */
package com.seldezo.ui

import app.contacts.Contact
import app.ui.TalkStartReason

class RecentsCollector(
  @JvmField val owner: RecentsViewModel,
  @JvmField val contact: Contact,
) {

  suspend fun run() {
    owner.events.emit(ContactRow(contact, TalkStartReason.Recents))
  }

}
