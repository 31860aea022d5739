package com.seldezo.ui

import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.inject.Provider

/**
 * Takes the navigation events of one screen ([secondary]). Deselecting the chat (UiTaskRunnable2
 * DESELECT_CHAT) clears the selected contact through the screen's contact list, and only while
 * that screen is active.
 */
class NavigationEventProcessor(@JvmField val secondary: Screen) {

    /** The screen side: whether it is shown, and the contact list whose selection it changes. */
    class Screen(@JvmField val contactListProvider: Provider<ContactList>) {
        @Volatile @JvmField var isActive = false
    }

    /** A screen's contact list: selecting an item (null selects none) selects that contact. */
    class ContactList(private val navigator: ChannelNavigator) {
        fun onItemSelected(contact: Contact?): Boolean = navigator.selectContact(contact)
    }
}
