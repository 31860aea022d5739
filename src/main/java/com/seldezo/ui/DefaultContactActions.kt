/*
 * Gives the shared contact list base its contact lists and an add-contact action, and passes its
 * four providers straight to the superclass. Primary contacts come from
 * ContactLists.reloadContacts and secondary contacts from the event bus. Both are mapped to
 * AddressBookContact. A blocked contact takes a short path that posts a task, marks the contact
 * favorite and notifies. Any other contact goes through createTask and collectContactNames, and
 * the names collected there feed the adapter update.
 */
package com.seldezo.ui

import addressbook.AddressBookContact
import android.app.Activity
import contactlist.ContactLists
import deeplink.DeepLinkSource
import inject.Provider
import app.localization.LocalizedStrings
import notifications.ContactInvitationNotificationManager
import app.ui.AppController
import app.ui.PlaybackBridge
import app.ui.AppServices
import app.session.ContactTask2
import util.Lists

class DefaultContactActions(
    contactInvitationNotificationManagerProvider: Provider<ContactInvitationNotificationManager>,
    powerManagerProvider: Provider<PlaybackBridge>,
    languageManagerProvider: Provider<LocalizedStrings>,
    uiManagerProvider: Provider<AppController>,
) : ContactListBase(
    contactInvitationNotificationManagerProvider,
    powerManagerProvider,
    languageManagerProvider,
    uiManagerProvider
) {
    override fun getPrimaryContacts(): List<AddressBookContact> {
        return ContactLists.reloadContacts(ArrayList(), null).map { it.toAddressBookContact() }
    }

    override fun getSecondaryContacts(): List<AddressBookContact> {
        val eventBus = AppServices.eventBus
        // With no event bus the result is an empty list, not an error. Otherwise the loaded list
        // is sorted in place by the ContactLists comparator before mapping.
        val list = if (eventBus == null) {
            ArrayList<app.contact.Contact>()
        } else {
            val loaded = eventBus.loadContacts()
            loaded.sortWith(ContactLists.contactComparator())
            loaded
        }
        return list.map { it.toAddressBookContact() }
    }

    override fun addContact(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: ContactUpdateListener,
        listener: (() -> Unit)?
    ) {
        // Blocked contacts skip the task and name collection below. The task is posted only when a
        // session exists, but the favorite flag, the notification and the listener run either way
        // before returning.
        if (contact.isBlocked) {
            val session = kotlin.reflect.d0_2.h
            if (session != null) {
                val list = Lists.singleton(contact)
                session.postTask(ContactTask2(session, list, 1))
            }
            contact.isFavorite = true
            notifyContactUpdated(contact, updateListener)
            listener?.invoke()
            return
        }

        val deepLinkSource = DeepLinkSource.USER
        val session = kotlin.reflect.d0_2.h
        val profile = session?.accounts?.getCurrent()?.profile
        val adapters = createTask(
            activity, username, contact, updateListener, deepLinkSource, profile
        )
        val acceptList = ArrayList<String>()
        val rejectList = ArrayList<String>()
        // rejectList is passed before acceptList here, while update below takes acceptList first.
        collectContactNames(activity, arrayListOf(contact), null, rejectList, acceptList)
        val session3 = kotlin.reflect.d0_2.h
        adapters.update(session3?.currentUser(), acceptList, rejectList, null)
        listener?.invoke()
    }
}
