package phonebook

import addressbook.AddressBookContact

/**
 * An address book entry made from one picked phone number: the entry's id and name, the number,
 * an optional email, the time at which the entry was last changed and whether the entry is an
 * app user's (verified).
 */
class PhoneContact(
    override val id: String,
    name: String,
    phone: String?,
    email: String?,
    private val timestamp: Long,
    override val isVerified: Boolean = false
) : AddressBookContact {
    override var contactId: Long = id.toLongOrNull() ?: 0L
    override var name: String = name
    override var phones: List<String>? = phone?.let { listOf(it) }
        private set
    override var emails: List<String>? = email?.let { listOf(it) }
        private set
    override val primaryEmail: String?
        get() = emails?.firstOrNull()
    override var isFavorite: Boolean = false
    override var hidden: Boolean = false

    override fun getTimestamp(): Long = timestamp

    override fun setPhones(list: List<String>) {
        phones = list.toList()
    }

    override fun setEmail(email: String?) {
        emails = email?.let { listOf(it) }
    }

    override fun setPhone(phone: String?) {
        phones = phone?.let { listOf(it) }
    }

    override fun hasAnyName(names: List<String>): Boolean = names.any { hasName(it) }

    override fun hasName(name: String?): Boolean = name != null && name.equals(this.name, ignoreCase = true)

    override fun setDisplayName(value: String) {
        name = value
    }
}
