package app.chat

import app.contacts.Contact

/** An event about a group conversation: which group, and what happened (its event code). */
interface GroupEvent : ChatItem {
    fun getGroup(): Contact?
}
