/*
 * Presents a dialog list of invite targets for one merged contact. Each row shows an item's label
 * with a phone or email icon, tapping a row sends that invite through the picker, and stopping the
 * permissions request unhides the contact and notifies the listener.
 */
package com.seldezo.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import addressbook.MergedContact
import app.resources.ViewIds
import com.google.android.material.sidesheet.a_2
import java.util.ArrayList

class ContactListAdapter(
    val contactInvitePicker: ContactInvitePicker,
    val items: ArrayList<InviteItem>,
    val context: Activity,
    val contact: MergedContact,
    val listener: ContactUpdateListener
):ListDialogPresenter(true,true){
    override fun stopPermissionsRequest() {
        super.stopPermissionsRequest()
        // After the base cleanup, the contact is unhidden and the list listener notified.
        contact.hidden = false
        ContactListBase.hideContact(contact, listener)
    }

    override fun onItemClick(view: View?, position: Int) {
        // position must be below getItemCount(), which is the size of items.
        contactInvitePicker.sendInvite(context, contact, items[position],listener)
    }

    override fun getItemCount(): Int =items.size

    override fun onBindItem(view: View?, position: Int) {
        val imageView = view?.findViewById<ImageView>(ViewIds.info_icon)
        val textView = view?.findViewById<TextView>(ViewIds.name_text)
        // The icon is set only when the name text view is found; without it the row is left
        // untouched.
        if (textView != null) {
            textView.text = items[position].label
            if (items[position].phone) {
                a_2.V(imageView, "ic_phone")
            } else {
                a_2.V(imageView, "ic_email")
            }
        }
    }
}
