package addressbook

/**
 * One row of the phone address book as the invite list shows it: the person's names and contact
 * details, the photo to show, and where an invitation to them stands.
 */
interface AddressBookEntry {
    fun getUserName(): String?
    val displayName: String?
    fun getPrimaryInfo(): String?
    fun getSecondaryInfo(): String?

    /** The id of the address book photo, or 0 when the contact has none. */
    fun getImageId(): Long

    /** The address book's lookup key for this contact. */
    fun getLookupKey(): String?

    /** True when the person already uses the app, so a contact request is sent, not an invitation. */
    fun isAppUser(): Boolean
    fun isInviteSent(): Boolean
    fun isInviting(): Boolean

    /** True for the same address book entry: the same lookup key and photo id. */
    fun isSame(other: AddressBookEntry?): Boolean =
        other === this || (other != null && getLookupKey() == other.getLookupKey() && getImageId() == other.getImageId())
}
