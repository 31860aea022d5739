/*
 * Lets the user pick a contact to invite, then returns the chosen address through the
 * ContactPicker under the request code from the launching intent. Primary contacts come from
 * Contact.reloadContacts. Secondary contacts come from the event bus, sorted by the contact
 * comparator. addContact handles a pick: a blocked contact is submitted as a ContactTask2 and
 * unfavorited; otherwise its phones and emails are gathered, turned into InviteItems by
 * buildInviteItems, and either sent at once or offered in a chooser dialog. sendInvite shows a
 * progress dialog that cannot be dismissed and delivers a Contact that carries only the chosen
 * phone number or email.
 */
package com.seldezo.ui

import addressbook.MergedContact
import android.app.Activity
import android.content.Intent
import app.callbacks.Callback
import app.contact.Contact
import contactpicker.ContactPicker
import app.audio.SwitchLambda
import inject.Provider
import app.localization.LocalizedStrings
import notifications.ContactInvitationNotificationManager
import app.ui.AppController
import app.ui.PlaybackBridge
import app.resources.Layouts
import app.session.ContactTask2
import app.ui.AppServices
import contactpicker.ContactPickerStatus

class ContactInvitePicker(
    intent: Intent,
    contactInvitationNotificationManagerProvider: Provider<ContactInvitationNotificationManager>,
    powerManagerProvider: Provider<PlaybackBridge>,
    languageManagerProvider: Provider<LocalizedStrings>,
    uiManagerProvider: Provider<AppController>,
    private val contactPicker: ContactPicker
) : ContactListBase(contactInvitationNotificationManagerProvider, powerManagerProvider, languageManagerProvider, uiManagerProvider) {

    /**
     * Defaults to -1 when the intent lacks the extra. The same code is used both to remove the
     * pending request and to deliver the result.
     */
    private val requestCode = intent.getIntExtra("extra_request_code", -1)

    init {
        // Read once at construction and defaults to false when the extra is absent.
        closeAfterPick = intent.getBooleanExtra("extra_close_after_pick", false)
    }

    /**
     * The emails of the contact being invited. Refilled on each addContact and turned into
     * non-phone InviteItems.
     */
    private val contactNames = ArrayList<String>()

    /**
     * The phone numbers of the contact being invited. Refilled on each addContact and turned into
     * phone InviteItems.
     */
    private val pendingNames = ArrayList<String>()

    override fun getPrimaryContacts(): List<MergedContact> {
        return Contact.reloadContacts(ArrayList(), null).map { it.toAddressBookContact() }
    }

    override fun getSecondaryContacts(): List<MergedContact> {
        val addressBook = AppServices.eventBus
        val list: List<Contact?>
        // With no event bus, the secondary list is empty.
        if (addressBook == null) {
            list = ArrayList()
        } else {
            // The cast requires loadContacts to return an ArrayList, because the list is sorted in
            // place.
            list = addressBook.loadContacts()
            (list as ArrayList<Contact?>).sortWith(Contact.getContactComparator())
        }
        // Null entries are dropped only after sorting, so the comparator must accept them.
        return list.filterNotNull().map { it.toAddressBookContact() }
    }

    override fun onReset() {
        // Drops any pending picker request registered under this screen's request code.
        contactPicker.remove(requestCode)
    }

    override fun addContact(
        activity: Activity,
        username: String,
        contact: MergedContact,
        updateListener: ContactUpdateListener,
        onListRefreshRequest: (() -> Unit)?
    ) {
        if (contact.isBlocked) {
            // When the session is null, no task is submitted, but the contact is still unfavorited
            // and hidden.
            val session = kotlin.reflect.d0_2.h
            if (session != null) {
                val contacts = listOf(contact)
                session.submit(ContactTask2(session, contacts, 1))
            }
            contact.isFavorite = false
            ContactListBase.hideContact(contact, updateListener)
            onListRefreshRequest?.invoke()
            return
        }
        contact.hidden = false
        ContactListBase.hideContact(contact, updateListener)
        // Both lists are cleared first, so addresses from an earlier pick never show up as invite
        // choices.
        pendingNames.clear()
        contactNames.clear()
        for (item in listOf(contact)) {
            // Addresses are collected from every non-blocked contact, whether or not it has a
            // primary email.
            if (!item.isBlocked){
                item.emails?.let{
                    contactNames += it
                }
                item.phones?.let{
                    pendingNames += it
                }
            }
        }

        val items = buildInviteItems()
        // Example: a contact with one phone and no email gives one item, which is sent without a
        // dialog. One phone plus one email gives two items, so the chooser opens. With no
        // addresses at all, the dialog opens with an empty list.
        if (items.size == 1) {
            sendInvite(activity, contact, items[0], updateListener)
            onListRefreshRequest?.invoke()
            return
        }

        val contactListAdapter = ContactListAdapter(this, buildInviteItems(), activity, contact, updateListener)

        // The %name% placeholder is replaced case-sensitively with the contact's display name.
        contactListAdapter.showDialog(activity,
            AppServices.languageManager.getString("invite_popup_title").replace("%name%", contact.displayName, false),
            Layouts.menu_check)
    }

     fun sendInvite(context: Activity, contact: MergedContact, item: InviteItem, updateListener: ContactUpdateListener) {
        val title = AppServices.languageManager.getString("invite_sending")
        val progressDialog = ProgressDialogHelper(false)
        progressDialog.showProgress(
            context,
            title,
            null,
            false,
            false,
            com.google.android.material.sidesheet.a_2.o("ic_accept")
        )
        // Cancelability is turned off on both the helper and its AlertDialog, so the user cannot
        // dismiss the progress while delivery is pending.
        progressDialog.cancelable = false
        progressDialog.alertDialog?.setCancelable(false)
        val phone = item.phone
        // The item's phone flag decides which field gets the label, and the other field stays
        // null. Example: InviteItem("a@b", false) gives email "a@b" and number null.
        val email = if (phone) { null } else { item.label }
        val number = if (phone) { item.label } else { null }
        val rc = Contact(contact.id, contact.name, number, email, contact.contactId)
        // The progress dialog, contact, this picker and the update listener go to the status
        // callback, which receives the picker's ContactPickerStatus for this request.
        contactPicker.deliver(requestCode, rc.toAddressBookContact(), SwitchLambda(progressDialog, contact, this@ContactInvitePicker,
            updateListener, 3) as (ContactPickerStatus) -> Unit)
    }

    /**
     * Phones come before emails, so a single-item result and the dialog's order both follow this
     * order.
     */
    fun buildInviteItems(): ArrayList<InviteItem> {
        val items = ArrayList<InviteItem>()
        for (name in pendingNames) {
            items.add(InviteItem(name, true))
        }
        for (name in contactNames) {
            items.add(InviteItem(name, false))
        }
        return items
    }
}
