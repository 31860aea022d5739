package contactlist

/**
 * Holds what the main activity builds its contact list from: the three sections, the contacts
 * and the active account.
 */
class ContactListFactory(
    @JvmField val contactsSection: ContactsSection,
    @JvmField val channelsSection: ChannelsSection,
    @JvmField val favoritesSection: FavoritesSection,
    @JvmField val contacts: Any?,
    @JvmField val activeAccountHolder: Any?
)
