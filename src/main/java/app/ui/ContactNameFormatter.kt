package app.ui

import app.account3.Account2
import app.contacts.Adhoc
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactRepository
import app.contacts.User

/**
 * Overloads take a Contact, ChannelUser or raw name, with or without a ContactRepository and
 * Account2. Every name-taking variant defaults fallbackName to null and pronouns to true.
 */
interface ContactNameFormatter {
    fun getContactTypeLabel(contactType: Int): String?
    fun getSafeContactName(contact: Contact?): String
    fun getContactDisplayName(contactList: ContactRepository, account: Account2, contact: Contact, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, user: Contact, fallbackName: String? = null, pronouns: Boolean = true): DisplayNameProvider
    fun getUserDisplayName(contactList: ContactRepository, account: Account2, name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getChannelUserDisplayName(channelUser: ChannelUser, pronouns: Boolean = true): String?
    fun getChannelUserDisplayName(contactList: ContactRepository, account: Account2, channelUser: ChannelUser, pronouns: Boolean = true): String?
    fun getChannelUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, channelUser: ChannelUser, pronouns: Boolean = true): DisplayNameProvider
    fun getUserDisplayName(name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, name: String, fallbackName: String? = null, pronouns: Boolean = true): DisplayNameProvider
    fun getContactDisplayName(contact: Contact, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getChannelUserDisplayName(name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getAdhocDisplayNameSupplier(contactList: ContactRepository, account: Account2, adhoc: Adhoc): DisplayNameProvider
    fun getChannelUserDisplayName(contactList: ContactRepository, account: Account2, name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getChannelUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, name: String, fallbackName: String? = null, pronouns: Boolean = true): DisplayNameProvider

    /** The contact's display name, under the name that the notification and send checks use. */
    fun getDisplayName(contact: Contact, fallbackName: String? = null, pronouns: Boolean = true): String? =
        getContactDisplayName(contact, fallbackName, pronouns)

    /** The contact's display name with no fallback name and with pronouns, as the settings panel's labels show it. */
    fun getDisplayName(contact: Contact): String? = getDisplayName(contact, null, true)

    /** The contact's display name with no fallback name, as the emergency view and the profile helpers ask for it. */
    fun getDisplayName(contact: Contact, pronouns: Boolean): String? = getContactDisplayName(contact, null, pronouns)

    /** An account user's display name, looked up by the user's name. */
    fun getDisplayName(user: User, pronouns: Boolean): String? = user.getName()?.let { getUserDisplayName(it, null, pronouns) }

    /** The contact's display name for the active account; null without one. */
    fun getContactDisplayNameFallback(contact: Contact, fallbackName: String? = null, withYou: Boolean = true): String?

    /** The display name of a user name for the active account, else the alternate name or the name. */
    fun getNamedDisplayName(name: String, userAlternateName: String?, withYou: Boolean): String?

    /** The contact's name as the widgets and alerts show it; empty for no contact. */
    fun displayName(contact: Contact?): String = getSafeContactName(contact)

    /** The contact's name as the PTT button settings show it; empty for no contact. */
    fun formatName(contact: Contact?): String = getSafeContactName(contact)

    /** The icon of a contact type: people for channels and groups, a person otherwise. */
    fun getIcon(contactType: Int): android.graphics.drawable.Drawable? =
        com.google.android.material.sidesheet.a_2.o(com.seldezo.ui.AvatarImageManager.typeIcon(contactType))

    // The user name lookups under the names that the dispatch and assistant screens use.
    fun getAccountUserDisplayName(name: String): String? = getUserDisplayName(name)
    fun getContactName(contact: Contact?): String = getSafeContactName(contact)
    fun getNameForId(name: String, fallbackName: String?, pronouns: Boolean): String? =
        getUserDisplayName(name, fallbackName, pronouns)
    // The same lookups under the names that the message, call, car mode and emergency screens use.
    fun contactName(name: String): String? = getUserDisplayName(name)
    fun userName(name: String): String? = getUserDisplayName(name)
    /** The contact's name as the profile screen's prompts show it; empty for no contact. */
    fun format(contact: Contact?): String = getSafeContactName(contact)
    fun format(channelUser: ChannelUser?, pronouns: Boolean): String? =
        channelUser?.let { getChannelUserDisplayName(it, pronouns) }
    /** The contact's display name ([getContactDisplayName]); null for no contact. */
    fun format(contact: Contact?, fallbackName: String?, pronouns: Boolean): String? =
        contact?.let { getContactDisplayName(it, fallbackName, pronouns) }
    fun getChannelDisplayName(name: String, fallbackName: String?, pronouns: Boolean): String? =
        getChannelUserDisplayName(name, fallbackName, pronouns)
    fun getContactDisplayNameOrNull(contact: Contact, fallbackName: String?): String? =
        getContactDisplayName(contact, fallbackName)
    /** [getContactDisplayName] as a function, for callers that hand it on. */
    fun getFormatter(): (Contact) -> String? = { getContactDisplayName(it) }
    /** The display name of a user whose name is stored, as a pin stores who pinned. */
    fun getDecoder(): (app.names.EncodedName) -> String? = { getContactDisplayName(app.channel.ChatUser(it.encoded)) }

    /**
     * A generated avatar for an account row: the initials of the user's display name in the
     * account's contact list (the name itself when it has none), in the appearance's palette.
     * The caller releases the image's reference.
     */
    fun createAvatar(networkId: String?, account: Account2, name: String, fallbackName: String?, pronouns: Boolean): app.account3.AccountListener? =
        com.seldezo.ui.AvatarImageManager.createAvatarFromName(
            getUserDisplayName(account.contactRepository, account, name, fallbackName, pronouns) ?: name,
            0,
            AppServices.getConfig().getThemeMode().value.isLightTheme(),
            false
        )
}
