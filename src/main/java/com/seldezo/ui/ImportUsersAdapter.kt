/*
 * Offers a contact's phone numbers in a list dialog and imports the tapped one as a phone contact
 * for the current account's user.
 */
package com.seldezo.ui

import app.account3.Account2
import addressbook.AddressBookContact
import android.view.View
import android.widget.TextView
import phonebook.PhoneContact
import resources.ViewIds

/**
 * itemCount is kept apart from users, so it must not exceed users.size, or binding and clicks
 * index past the list.
 */
class ImportUsersAdapter(
    private val itemCount: Int,
    private val users: List<String>,
    private val activity: ImportUsersActivity,
    private val account: Account2,
    private val contact: AddressBookContact
) : ListDialogPresenter(true, true) {

    override fun onItemClick(view: View?, position: Int) {
        val phoneNumber = users[position]
        val helper = activity.addressBookHelper
        val username = account.username
        // The new phone contact reuses the address-book contact's id, name and timestamp with the
        // chosen number. ImportUsersAction(activity, 1) is handed to addContact as its trailing
        // block.
        val importedContact = PhoneContact(contact.id, contact.name, phoneNumber, null, contact.getTimestamp())
        helper.addContact(activity, username, importedContact, activity) { ImportUsersAction(activity, 1).invoke() }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindItem(view: View?, position: Int) {
        val nameView = view?.findViewById<TextView>(ViewIds.name_text)
        nameView?.text = users[position]
        val infoIcon = view?.findViewById<View?>(ViewIds.info_icon)
        com.google.android.material.sidesheet.a_2.V(infoIcon, "ic_phone")
    }
}
