package app.provider

import app.channel.ContactList
import app.contacts.ContactManager
import app.ui.AppServices
import kotlin.reflect.d0_2
import tg.c_2

/**
 * Source 0 may return null when there is no session; any other source always returns a contact
 * list.
 */
class CachedProvider(
    val source: Int
) : c_2<Any?> {

    override fun get(): Any? {

        // Kind 0: the current entry of the active session, or null without a session
        if (source == 0) {
            val session = d0_2.h
            return session?.accounts?.getCurrent()
        }

        // Otherwise: the session's contact list, or a new one built from the contact manager
        val repository = d0_2.h?.contactList()
            ?: return ContactList(AppServices.logger, (AppServices.contactManagerProvider.get() as ContactManager).getChannelList(), null)

        return repository
    }
}
