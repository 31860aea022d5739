package com.seldezo.ui

import addressbook.AddressBookContact
import android.view.View

/**
 * The invite button of an address-book row. Kind 0 is the only kind: the button gives way to the
 * progress bar and the row's contact goes to the screen held in the row's listenerRef. A row whose
 * screen is gone, or whose entry is no address-book contact, changes nothing.
 */
class InviteClickListener(
    @JvmField val item: AddressBookItemView,
    @JvmField val progress: View,
    @JvmField val kind: Int,
    @JvmField val button: View
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val screen = item.listenerRef?.get() as? AddressBookActivity ?: return
        val contact = item.contact as? AddressBookContact ?: return
        button.visibility = View.GONE
        progress.visibility = View.VISIBLE
        screen.onContact(contact)
    }
}
