package app.event

import app.contacts.Adhoc

/**
 * Id 60: users left an adhoc conversation.
 */
class RecipientListEvent(@JvmField val adhoc: Adhoc, @JvmField val users: Array<String>) : Event(60)
