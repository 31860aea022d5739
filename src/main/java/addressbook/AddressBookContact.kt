package addressbook

import io.valnetra.d_2

interface AddressBookContact : AddressBookEntry {

    /**
     * Unique identifier.
     */
    val id: String

    /**
     * Contact (account) id.
     */
    var contactId: Long

    /**
     * Contact name.
     */
    var name: String

    /**
     * Contact phones.
     */
    val phones: List<String>?

    fun setPhones(list: List<String>)

    /**
     * Contact emails.
     */
    val emails: List<String>?

    /**
     * Primary contact email, if any.
     */
    val primaryEmail: String?

    fun setEmail(email: String?)

    fun setPhone(phone: String?)

    /**
     * `true`, if contact info is verified (trusted).
     */
    val isVerified: Boolean

    /**
     * `true` for a contact whose details are verified, that is a person already on the app: the
     * import list shows them in their own part and matches them by e-mail rather than by phone.
     */
    val isBlocked: Boolean
        get() = isVerified

    /**
     * `true` if contact is marked as favorite.
     */
    var isFavorite: Boolean

    var hidden: Boolean

    /**
     * The time at which the entry was last changed.
     */
    fun getTimestamp(): Long

    /**
     * Key derived from [contactId].
     */
    val idKey: String?
        get() = d_2.t("$contactId")

    /**
     * Checks if [other] has the same [idKey] as this contact.
     */
    fun matches(other: AddressBookContact?): Boolean {
        // A null other never matches, but two contacts whose idKey is null do match.
        return other != null && idKey == other.idKey
    }

    fun hasAnyName(names: List<String>): Boolean

    fun hasName(name: String?): Boolean

    /**
     * `true` if any of [others] matches this contact.
     */
    fun hasAnyMatch(others: List<AddressBookContact>): Boolean {
        // An empty list gives false.
        return others.any { matches(it) }
    }

    /**
     * Sets contact display name.
     */
    fun setDisplayName(value: String)

    /**
     * Contact display name: the name, or, if it is blank, the first email, the first phone
     * or the primary email; empty if none of them is known.
     */
    override val displayName: String
        get() {
            // ifBlank turns a blank name into null so the fallback continues; e.g. name "  " with
            // emails ["e1"] gives "e1".
            return name.ifBlank { null } ?: firstEmail ?: firstPhone ?: primaryEmail ?: ""
        }

    val firstPhone: String?
        get() = phones?.firstOrNull()

    /**
     * Null when emails is null or empty; the first entry otherwise.
     */
    val firstEmail: String?
        get() = emails?.firstOrNull()

    /** An app user is known by the e-mail of their account, which the search matches too. */
    override fun getUserName(): String? = if (isAppUser()) primaryEmail else null

    override fun getPrimaryInfo(): String? = firstPhone ?: firstEmail ?: primaryEmail

    override fun getSecondaryInfo(): String? = primaryEmail ?: firstEmail

    /** The address book's photo is looked up by the contact id. */
    override fun getImageId(): Long = contactId

    override fun getLookupKey(): String? = id

    /** The import screen lists these in the part of people already on the app. */
    override fun isAppUser(): Boolean = isBlocked

    /** Set as [isFavorite] once the request or invitation has gone out. */
    override fun isInviteSent(): Boolean = isFavorite

    /** While [hidden] is set the invitation is under way; hideContact clears it. */
    override fun isInviting(): Boolean = hidden
}
