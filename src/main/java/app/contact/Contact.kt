package app.contact

import app.account.SortComparator
import app.contacts.photo.ContactPhotoSource
import app.core3.ParseUtils
import app.net.ClientSession
import app.session.UserLookupRequest
import app.ui.AppServices

/**
 * An address book contact: contactId is its normalized name, by which the lists are sorted and
 * matched; systemId is the address book's own id of the person. One entry holds a phone number
 * and an e-mail address when both were found under the same name.
 */
class Contact(
    @JvmField val contactId: String,
    private var name: String?,
    private var phone: String?,
    private var email: String?,
    @JvmField val systemId: Long
) {
    fun getId(): String = contactId
    fun getName(): String? = name
    fun getDisplayName(): String = name ?: contactId
    fun getPhone(): String? = phone
    fun getEmail(): String? = email
    fun getContactId(): Long = systemId

    fun setName(value: String?) { name = value }
    fun setPhone(value: String?) { phone = value }
    fun setEmail(value: String?) { email = value }

    /** When the user was last seen, as a username lookup reports it; 0 until one does. */
    var lastSeen: Long = 0L
        private set

    /** Records the last-seen time that a lookup reported for the given username. */
    fun updateLastSeen(time: Long, username: String?) {
        lastSeen = time
        this.username = username
    }

    /** The app user whom the server found under this entry's phone or e-mail (see reloadContacts); null for others. */
    var username: String? = null

    override fun toString(): String = getDisplayName()

    /**
     * This entry as the invite lists hold it: an address book contact with the same id, name,
     * number and e-mail, whose photo is looked up by the address book's own id. An app user's
     * entry is verified and carries the user's name as its primary e-mail, which adding it sends.
     */
    fun toAddressBookContact(): addressbook.AddressBookContact =
        phonebook.PhoneContact(contactId, getDisplayName(), phone, username ?: email, lastSeen, username != null).also { it.contactId = systemId }

    companion object {
        /** Orders contacts (or plain ids) by id, ignoring case; made on first use and kept. */
        @JvmField var cachedComparator: SortComparator? = null

        @JvmStatic
        fun getContactComparator(): SortComparator {
            var comparator = cachedComparator
            if (comparator == null) {
                comparator = SortComparator(10)
                cachedComparator = comparator
            }
            return comparator
        }

        /** The ids of the address book contacts among items, or null when there are none. */
        @JvmStatic
        fun collectIdentifiers(items: List<*>?): ArrayList<String>? {
            if (items == null) return null
            val ids = ArrayList<String>()
            for (item in items) {
                if (item is Contact) ids.add(item.contactId)
            }
            return if (ids.isEmpty()) null else ids
        }

        /**
         * Fills target with the device's address book, sorted by id, and returns it. While an
         * account is signed in, the server is asked (find_username) which users have the entries'
         * phones and e-mails, other than the own user, the contacts and the names in items (the
         * names already known); each entry of such a user gets the user's name.
         */
        @JvmStatic
        fun reloadContacts(target: ArrayList<Contact>, items: List<*>?): ArrayList<Contact> {
            val context = AppServices.appContext
            if (context != null) target.addAll(ContactPhotoSource(context).loadContacts())
            target.sortWith(getContactComparator())
            val session = kotlin.reflect.d0_2.h
            if (session == null || !session.isSignedIn() || target.isEmpty()) return target
            val request = UserLookupRequest(session.sessionProvider.get() as ClientSession, ArrayList(target.mapNotNull { it.phone }),
                ArrayList(target.mapNotNull { it.email }), items?.let { ArrayList(it.filterIsInstance<String>()) })
            request.run()
            @Suppress("UNCHECKED_CAST")
            for (user in request.target as List<Contact>) {
                val phone = ParseUtils.normalizePhone(user.phone)
                for (entry in target) {
                    if (!phone.isNullOrEmpty() && ParseUtils.normalizePhone(entry.phone) == phone ||
                        !user.email.isNullOrEmpty() && user.email.equals(entry.email, ignoreCase = true)) entry.username = user.getName()
                }
            }
            return target
        }
    }
}
