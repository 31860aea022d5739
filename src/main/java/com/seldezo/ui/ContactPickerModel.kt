/*
 * Supplies the lists and the invite step of a contact picker for a channel. Both lists start from
 * getAvailableContacts, which returns the active account's contacts of type 0 that are not
 * callable and not yet invited. The primary list then adds the reloaded contacts and the secondary
 * list adds the event bus contacts, and both are converted to AddressBookContact. addContact sends
 * contacts that resolve to registered users to a background action on the session. Contacts with
 * only phone numbers or emails instead get an invitation task carrying a channel deep link.
 */
package com.seldezo.ui

import android.app.Activity
import addressbook.AddressBookContact
import app.account3.AccountSupplier
import app.contact.Contact
import app.contacts.Group2
import app.deeplink.DeepLinkType
import app.session.BackgroundAction
import app.ui.AppServices
import inject.Provider
import app.localization.LocalizedStrings
import notifications.ContactInvitationNotificationManager
import app.ui.AppController
import app.ui.PlaybackBridge

class ContactPickerModel(val channel: Group2?, val activeAccount: AccountSupplier, contactInvitationNotificationManagerProvider: Provider<ContactInvitationNotificationManager>, powerManagerProvider: Provider<PlaybackBridge>, languageManagerProvider: Provider<LocalizedStrings>, uiManagerProvider: Provider<AppController>) : ContactListBase(contactInvitationNotificationManagerProvider, powerManagerProvider, languageManagerProvider, uiManagerProvider) {
    /**
     * The reloaded contacts are appended after the sorted available ones, so the combined list is
     * not sorted as a whole.
     */
    override fun getPrimaryContacts(): List<AddressBookContact> {
        val list = getAvailableContacts()
        val reloaded = Contact.reloadContacts(ArrayList(), null)
        list.addAll(reloaded)
        return list.map { it.toAddressBookContact() }
    }

    override fun getSecondaryContacts(): List<AddressBookContact> {
        val list = getAvailableContacts()
        // A missing event bus or a null result gives an empty list, and the bus contacts are
        // sorted in place with the contact comparator before being appended.
        val channelContacts: List<Contact> = AppServices.eventBus?.loadContacts()?.also { it.sortWith(Contact.getContactComparator()) } ?: ArrayList<Contact>()
        list.addAll(channelContacts)
        return list.map { it.toAddressBookContact() }
    }

    override fun addContact(activity: Activity, username: String, contact: AddressBookContact, updateListener: ContactUpdateListener, onDone: (() -> Unit)?) {
        val session = kotlin.reflect.d0_2.h
        // Unless any user may be invited, only users already known to the session are accepted
        val allowed = if (AppServices.config.allowAnyInvite().value as Boolean) true else session?.getContactRepository()?.findUserByName(contact.primaryEmail) != null
        if (allowed) {
            val contacts = arrayListOf(contact)
            val registeredUsers = ArrayList<String>()
            val phoneNumbers = ArrayList<String>()
            val emails = ArrayList<String>()
            ContactListBase.collectContactNames(activity, contacts, registeredUsers, phoneNumbers, emails)
            // A contact that yields no registered users, phone numbers or emails is ignored.
            if (registeredUsers.isEmpty()) {
                if (!phoneNumbers.isEmpty() || !emails.isEmpty()) {
                    val dialog = createTask(activity, username, contact, updateListener, DeepLinkType.CHANNEL, channel?.getProfile())
                    val channels = arrayListOf(channel as Group2)
                    val currentSession = kotlin.reflect.d0_2.h
                    dialog.start(currentSession?.getUsername2(), emails, phoneNumbers, channels)
                }
            } else {
                val currentSession = kotlin.reflect.d0_2.h
                if (currentSession != null) {
                    currentSession.postTask(BackgroundAction(currentSession, channel, 2, registeredUsers))
                }
                // Registered users go straight to the background action with no invitation task.
                // The contact is then marked favorite and passed to hideContact with the update
                // listener.
                contact.isFavorite = true
                ContactListBase.hideContact(contact, updateListener)
            }
        }
    }

    fun getAvailableContacts(): ArrayList<Contact> {
        val list = ArrayList<Contact>()
        val account = activeAccount.invoke()
        if (account != null) {
            val contactList = account.contactList()
            if (contactList != null) {
                val users = contactList.getItems()
                if (users != null) {
                    val invitees = channel?.getInvitees()
                    // order starts at Long.MAX_VALUE and drops by 1 for each kept user, so the
                    // first gets MAX_VALUE and the second MAX_VALUE - 1 as their updateLastSeen
                    // value. The list is then re-sorted with the contact comparator.
                    var order = Long.MAX_VALUE
                    for (user in users) {
                        if (user.type == 0 && !user.isCallable()) {
                            val name = user.name ?: ""
                            // Users already invited to the channel are left out
                            val invited = invitees?.firstOrNull { name.equals(it, true) }
                            if (invited != null) {
                                continue
                            }
                            val entry = Contact(user.getId(), user.getDisplayName(), null, null, 0L)
                            entry.updateLastSeen(order, user.name)
                            list.add(entry)
                            order -= 1L
                        }
                    }
                    list.sortWith(Contact.getContactComparator())
                }
            }
        }
        return list
    }
}
