package app.event

import app.contacts.Adhoc

/**
 * Id 59: users were added to an adhoc conversation.
 */
class AddressListEvent(@JvmField val adhoc: Adhoc, @JvmField val users: Array<String>) : Event(59)
