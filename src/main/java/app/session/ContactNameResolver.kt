/*
 * Works out the text shown for users, channel users, contacts and ad hoc groups. It picks among
 * the local note, the profile name, a cached profile, the alternate name of the list's profile and
 * a given fallback, depending on whether the contact list is connected and whether the contact is
 * active or enabled. Most public methods are entry points: they take the given account, or else
 * the active one from activeAccount, and call resolveChannelUserName, resolveContactName or
 * resolveName, which fall through to one another in that order. Supplier methods wrap the same
 * calls in a provider that recomputes the name on every read, so later list or profile changes
 * show.
 */
package app.session

import app.account3.Account2
import app.account3.AccountSupplier
import app.contacts.Adhoc
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactRepository
import app.di.BindingProvider
import app.di.DelegateProvider
import app.localization.LocalizedStrings
import app.profile.ProfileStore
import app.ui.ContactNameFormatter
import app.ui.DisplayNameProvider
import java.text.NumberFormat

class ContactNameResolver(private val activeAccount: AccountSupplier, private val languageManagerProvider: BindingProvider<LocalizedStrings>, private val profileCacheProvider: DelegateProvider): ContactNameFormatter, core.DisplayNames {
    /**
     * Name for the account's own user. With withYou set it is the localized you string. Otherwise,
     * for an online work account, it is the contact list's own display name, then the profile
     * name, then the username. Each candidate is trimmed, and a blank one is skipped.
     */
    fun getSelfName(contactList: ContactRepository, account: Account2, withYou: Boolean): String {
        if (withYou) {
            return getStrings().getString("contacts_you")
        }
        if (account.isWorkAccount() && account.isOnline) {
            val listName = contactList.getOwnDisplayName()?.trim()
            if (!listName.isNullOrEmpty()) {
                return listName
            }
        }
        val profileName = account.profile.getName()?.trim()
        if (!profileName.isNullOrEmpty()) {
            return profileName
        }
        return account.username.trim()
    }


    fun getAccountUserDisplayName(
        contactList: ContactRepository,
        account: Account2,
        name: String,
        userAlternateName: String?,
        withYou: Boolean
    ): String? {
        return resolveName(contactList, account, name, userAlternateName, withYou)
    }

    /**
     * Order of choice. A case-insensitive match with the account's username gives the self name. A
     * user found in the list gives its note, profile name or note, as below. When the list is
     * connected, it then tries the cached profile name (only for a user not in the list) and the
     * alternate name from findProfile. After that comes the trimmed fallback, and last the user
     * name itself. A null or empty userName gives null.
     */
    fun resolveName(
        contactList: ContactRepository,
        account: Account2,
        userName: String?,
        userAlternateName: String?,
        withYou: Boolean
    ): String? {
        if (userName != null && userName.length != 0) {
            val username = account.username
            if (userName.compareTo(username ?: "", true) == 0) {
                return getSelfName(contactList, account, withYou)
            }
            val user: Contact? = contactList.findUserByName(userName)
            if (user != null) {
                // Offline, or for an inactive user, the local note outranks the profile name: with
                // the note Bob and the profile name Robert, the result is Bob offline but Robert
                // when connected and active.
                if (!contactList.isConnected || !user.isActive()) {
                    val note = user.getNote()?.trim()
                    if (!note.isNullOrEmpty()) {
                        return note
                    }
                }
                val profileName = user.getProfile()?.getName()?.trim()
                if (!profileName.isNullOrEmpty()) {
                    return profileName
                }
                val userNote = user.getNote()?.trim()
                if (!userNote.isNullOrEmpty()) {
                    return userNote
                }
            }
            if (contactList.isConnected) {
                if (user == null) {
                    // A missing store skips the cache step; unlike the other names here, the
                    // cached name is returned untrimmed.
                    val cache = profileCacheProvider.get() as ProfileStore?
                    if (cache != null) {
                        val cachedProfile = cache.getCachedProfile(
                            userName,
                            account.networkUrl,
                            0
                        )
                        if (cachedProfile != null) {
                            val cachedName = cachedProfile.getName()
                            if (cachedName != null && cachedName.isNotEmpty()) {
                                return cachedName
                            }
                        }
                    }
                }
                val profile = contactList.findProfile(userName)
                if (profile != null) {
                    val alternateName = profile.alternateName?.trim()
                    if (!alternateName.isNullOrEmpty()) {
                        return alternateName
                    }
                }
            }
            if (userAlternateName != null) {
                val trimmed: String = userAlternateName.trim()
                if (trimmed.isNotEmpty()) {
                    return trimmed
                }
            }
            return userName
        }
        return null
    }

    /**
     * Default label by type: 0 gives the user label, 1 and 3 the channel label, 4 the ad hoc
     * label, and any other type null.
     */
    override fun getContactTypeLabel(contactType: Int): String? {
        return if (contactType != 0) {
            if ((contactType == 1) || (contactType == 3)) {
                getStrings().getString("channel_def_name")
            } else if (contactType == 4) {
                getStrings().getString("adhoc_def_name")
            } else {
                null
            }
        } else {
            getStrings().getString("user_def_name")
        }
    }

    override fun getUserDisplayNameSupplier(
        contactList: ContactRepository,
        account: Account2,
        user: Contact,
        userAlternateName: String?,
        withTitle: Boolean
    ): DisplayNameProvider {
        return nameProvider { getContactDisplayName(contactList, account, user, userAlternateName, withTitle) }
    }

    override fun getChannelUserDisplayName(channelUser: ChannelUser, withTitle: Boolean): String? {
        // With no active account there is no list to search, so the result is null.
        val account = activeAccount.invoke() ?: return null
        val contactList = account.contactRepository
        val name = channelUser.getName()
        return resolveChannelUserName(contactList, account, name ?: "", channelUser, channelUser.getDisplayName(), withTitle)
    }

    fun getAccountUserDisplayNameSupplier(
        contactList: ContactRepository,
        account: Account2,
        name: String,
        userAlternateName: String?,
        withTitle: Boolean
    ): DisplayNameProvider {
        return nameProvider { resolveChannelUserName(contactList, account, name, null, userAlternateName, withTitle) }
    }

    /**
     * Full contact details go through resolveContactName and ad hoc groups through
     * describeAdhocName. Any other contact returns its own display name and ignores fallbackName
     * and withYou.
     */
    override fun getContactDisplayName(
        contactList: ContactRepository,
        account: Account2,
        contact: Contact,
        fallbackName: String?,
        withYou: Boolean
    ): String? {
        val displayName: String?
        if (contact is ContactDetails) {
            val name = contact.name
            displayName = resolveContactName(contactList, account, name ?: "", contact, fallbackName, withYou)
        } else {
            displayName =
                if (contact is Adhoc) {
                    describeAdhocName(contactList, account, contact)
                } else {
                    contact.getDisplayName()
                }
        }
        return displayName
    }

    override fun getContactDisplayNameFallback(
        contact: Contact,
        fallbackName: String?,
        withYou: Boolean
    ): String? {
        val account = activeAccount.invoke() ?: return null
        return getContactDisplayName(
            account.contactRepository,
            account,
            contact,
            fallbackName,
            withYou
        )
    }

    fun getChannelUserDisplayNameForAccount(
        contactList: ContactRepository,
        account: Account2,
        channelUser: ChannelUser,
        withTitle: Boolean
    ): String? {
        val name = channelUser.getName()
        return resolveChannelUserName(contactList, account, name ?: "", channelUser, channelUser.getDisplayName(), withTitle)
    }

    override fun getAdhocDisplayNameSupplier(
        contactList: ContactRepository,
        account: Account2,
        adhoc: Adhoc
    ): DisplayNameProvider {
        return nameProvider { describeAdhocName(contactList, account, adhoc).orEmpty() }
    }

    /**
     * Without an active account no lookup can be made, so the fallback is returned as is, or the
     * name when there is no fallback.
     */
    override fun getChannelDisplayName(name: String, alternateName: String?, withTitle: Boolean): String? {
        val account = activeAccount.invoke()
        return if (account != null)
            {
                resolveChannelUserName(account.contactRepository, account, name, null, alternateName, withTitle)
            }
        else {
            alternateName ?: name
        }
    }

    override fun getSafeContactName(contact: Contact?): String {
        // A null contact, or no active account, gives an empty string rather than null.
        return contact?.let { getContactDisplayNameFallback(it, null, true) } ?: ""
    }

    override fun getNamedDisplayName(
        name: String,
        userAlternateName: String?,
        withYou: Boolean
    ): String? {
        val account = activeAccount.invoke()
        return if (account != null)
        {
            resolveName(account.contactRepository, account, name, userAlternateName, withYou)
        }
        else {
            null
        }
    }

    override fun getChannelUserDisplayNameSupplier(
        contactList: ContactRepository,
        account: Account2,
        channelUser: ChannelUser,
        withTitle: Boolean
    ): DisplayNameProvider {
        return ContactDisplayName(this, contactList, account, channelUser, withTitle)
    }

    fun getChannelNameSupplier(
        contactList: ContactRepository,
        account: Account2,
        name: String,
        userAlternateName: String?,
        withTitle: Boolean
    ): DisplayNameProvider {
        return nameProvider { resolveContactName(contactList, account, name, null, userAlternateName, withTitle) }
    }

    fun getChannelNameDisplay(
        contactList: ContactRepository,
        account: Account2,
        name: String,
        defaultName: String?,
        withTitle: Boolean
    ): String? {
        return resolveChannelUserName(contactList, account, name, null, defaultName, withTitle)
    }


    /**
     * A channel user's own profile wins outright. Offline, a name other than the account's own is
     * looked up in the list and returned unchanged if absent. Otherwise resolution goes on in
     * resolveContactName, with the contact found or, when connected, with none.
     */
    fun resolveChannelUserName(contactList: ContactRepository, account: Account2, userName: String, user: ChannelUser?, userAlternateName: String?, withYou: Boolean): String? {
        if (user != null) {
            val info = user.getProfile()
            if (info != null) {
                return info.getDisplayName()
            }
        }
        var contact: ContactDetails? = null
        // For example, offline, alice absent from the list returns alice even when a fallback name
        // was passed, because resolveName is never reached.
        if (!contactList.isConnected && userName.compareTo(account.username ?: "", true) != 0) {
            contact = contactList.findUserByName(userName)
            if (contact == null) {
                return userName
            }
        }
        return resolveContactName(contactList, account, userName, contact, userAlternateName, withYou)
    }

    /**
     * With a contact, an alias equal to the account's username (ignoring case) gives the self
     * name. Offline or inactive, the note comes first, then the alternate name from findProfile,
     * but only when connected. When connected or enabled, the profile name and then the note
     * follow. Last comes resolveName on the contact's own name. Without a contact it is
     * resolveName on userName.
     */
    fun resolveContactName(contactList: ContactRepository, account: Account2, userName: String, user: Contact?, userAlternateName: String?, withYou: Boolean): String? {
        if (user != null) {
            if (account.username.equals(user.getAlias(), true)) {
                return getSelfName(contactList, account, withYou)
            }
            if (!contactList.isConnected || !user.isActive()) {
                val note = user.getNote()?.trim()
                if (!note.isNullOrEmpty()) {
                    return note
                }
                if (contactList.isConnected) {
                    val profile = contactList.findProfile(userName)
                    if (profile != null) {
                        val alternateName = profile.alternateName?.trim()
                        if (!alternateName.isNullOrEmpty()) {
                            return alternateName
                        }
                    }
                }
            }
            // Offline, a contact that is not enabled skips this block and goes straight to
            // resolveName with the contact's name.
            if (contactList.isConnected || user.isEnabled) {
                val profileName = user.getProfile()?.getName()?.trim()
                if (!profileName.isNullOrEmpty()) {
                    return profileName
                }
                val note2 = user.getNote()?.trim()
                if (!note2.isNullOrEmpty()) {
                    return note2
                }
            }
            return resolveName(contactList, account, user.name, userAlternateName, withYou)
        }
        return resolveName(contactList, account, userName, userAlternateName, withYou)
    }

    fun describeAdhocName(
        contactList: ContactRepository,
        account: Account2,
        adhoc: Adhoc
    ): String {
        // The name that the group was given (its conversation name), else a non-empty note, replaces
        // the generated member list; unlike the other names here it is not trimmed.
        val altName = if (adhoc.isNamed) adhoc.getDisplayName() else adhoc.getNote()
        if (altName != null && altName.length > 0) {
            return altName
        }
        // Otherwise the names of the other members, with the account itself left out, are joined
        // with commas into about 30 characters, and members not shown are counted as +N.
        val users = adhoc.getUsers()
        var shown = 0
        var contactName: String
        if (users != null) {
            val name = StringBuilder()
            for (user in users) {
                val username = account.username
                if ((user ?: "").compareTo(username ?: "", true) == 0) {
                    continue
                }
                val userName = resolveName(contactList, account, user, null, false) ?: ""
                // the joined names are cut off at 30 characters
                if (name.length + 2 > 30) {
                    // For example, at 29 characters the next separator would pass 30, so the text
                    // is cut to 27 and the ellipsis makes 28; this member is not counted as shown.
                    name.delete(27, name.length)
                    name.append('…')
                    break
                }
                shown++
                if (name.length > 0) {
                    name.append(", ")
                }
                name.append(userName)
                // For example, 25 characters plus the separator and a 10-character name make 37,
                // cut to 29 plus the ellipsis for 30; this member still counts as shown.
                if (name.length > 30) {
                    name.delete(29, name.length)
                    name.append('…')
                    break
                }
            }
            contactName = name.toString() ?: getStrings().getString("contacts_you")
        } else {
            contactName = getStrings().getString("contacts_you")
        }
        val totalCount = adhoc.getUserCount()
        // The extra 1 treats one member as the account itself: 5 members with 2 names shown append
        // +2, formatted with the default locale's number format.
        if (shown + 1 < totalCount) {
            contactName = "$contactName +" + NumberFormat.getInstance().format(totalCount - shown - 1L)
        }
        // An empty list, for example when every listed member matched the account, falls back to
        // the ad hoc default label.
        return if (contactName.length == 0) getStrings().getString("adhoc_def_name") else contactName
    }

    /**
     * Read from the provider on every call rather than kept in a field.
     */
    fun getStrings(): LocalizedStrings {
        return languageManagerProvider.get()
    }

    // The formatter's members under its own names, served by the methods above.

    override fun getUserDisplayName(contactList: ContactRepository, account: Account2, name: String, fallbackName: String?, pronouns: Boolean): String? =
        getAccountUserDisplayName(contactList, account, name, fallbackName, pronouns)

    override fun getUserDisplayName(name: String, fallbackName: String?, pronouns: Boolean): String? =
        getNamedDisplayName(name, fallbackName, pronouns)

    /**
     * This name-based user supplier goes through resolveContactName with no contact, so it never
     * does the offline list lookup. The name-based channel-user supplier below goes through
     * resolveChannelUserName and does make it.
     */
    override fun getUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, name: String, fallbackName: String?, pronouns: Boolean): DisplayNameProvider =
        getChannelNameSupplier(contactList, account, name, fallbackName, pronouns)

    override fun getContactDisplayName(contact: Contact, fallbackName: String?, pronouns: Boolean): String? =
        getContactDisplayNameFallback(contact, fallbackName, pronouns)

    override fun getChannelUserDisplayName(contactList: ContactRepository, account: Account2, channelUser: ChannelUser, pronouns: Boolean): String? =
        getChannelUserDisplayNameForAccount(contactList, account, channelUser, pronouns)

    override fun getChannelUserDisplayName(name: String, fallbackName: String?, pronouns: Boolean): String? =
        getChannelDisplayName(name, fallbackName, pronouns)

    override fun getChannelUserDisplayName(contactList: ContactRepository, account: Account2, name: String, fallbackName: String?, pronouns: Boolean): String? =
        getChannelNameDisplay(contactList, account, name, fallbackName, pronouns)

    override fun getChannelUserDisplayNameSupplier(contactList: ContactRepository, account: Account2, name: String, fallbackName: String?, pronouns: Boolean): DisplayNameProvider =
        getAccountUserDisplayNameSupplier(contactList, account, name, fallbackName, pronouns)

    // core.DisplayNames, under which the titles and avatars read the formatter; the account is the
    // given one, else the active one.

    /** The contact's display name, else the channel user's (a ChannelUser or a user name). */
    override fun getDisplayName(contact: Contact?, channelUser: Any?, full: Boolean): String? = when {
        contact != null -> getContactDisplayName(contact, null, full)
        channelUser is ChannelUser -> getChannelUserDisplayName(channelUser, full)
        channelUser is String -> getChannelUserDisplayName(channelUser, null, full)
        else -> null
    }

    /**
     * The account is used only if it is an Account2 and the list only if it is a
     * ContactRepository; otherwise the active account and its repository are used. No account, or
     * a null username, gives null.
     */
    override fun forName(contacts: contacts.ContactList, account: Any?, username: String?, fallback: String?, full: Boolean): DisplayNameProvider? {
        val owner = account as? Account2 ?: activeAccount.invoke() ?: return null
        return username?.let { getUserDisplayNameSupplier(contacts as? ContactRepository ?: owner.contactRepository, owner, it, fallback, full) }
    }

    /**
     * A ChannelUser is named lazily through getChannelUserDisplayName, a String through the
     * name-based supplier, and anything else gives null.
     */
    override fun forChannelUser(contacts: contacts.ContactList, account: Any?, user: Any?, full: Boolean): DisplayNameProvider? {
        val owner = account as? Account2 ?: activeAccount.invoke() ?: return null
        val list = contacts as? ContactRepository ?: owner.contactRepository
        return when (user) {
            is ChannelUser -> nameProvider { getChannelUserDisplayName(list, owner, user, full) }
            is String -> getChannelUserDisplayNameSupplier(list, owner, user, null, full)
            else -> null
        }
    }

    override fun forAdhoc(contacts: contacts.ContactList, account: Any?, adhoc: contacts.AdhocGroup): DisplayNameProvider? {
        val owner = account as? Account2 ?: activeAccount.invoke() ?: return null
        // A group that is not an Adhoc gives null.
        val group = adhoc as? Adhoc ?: return null
        return getAdhocDisplayNameSupplier(contacts as? ContactRepository ?: owner.contactRepository, owner, group)
    }

    /** A display name provider that works the name out on each read. */
    private fun nameProvider(name: () -> CharSequence?): DisplayNameProvider =
        object : DisplayNameProvider {
            override fun getDisplayName(): CharSequence? = name()
        }
}
