/*
 * Handles a context-menu click, with the action picked by the type fixed at construction. Types 0
 * and 1 mute or block a group member for the chosen time, while any other type copies message text
 * or location, removes a recent contact, opens the map, or passes the item's code to the activity.
 * Each type casts the four untyped constructor values differently, so a mismatched value throws
 * ClassCastException.
 */
package com.seldezo.ui

import app.contacts.ChatMessage
import contacts.Contact
import contacts.Group
import app.photo.ImageUtils

/**
 * For types 0 and 1 these are the activity, group, username and callback; otherwise they are the
 * message, fragment, list item and contact.
 */
class ClickActionHandler(
    private val target: Any?,
    private val owner: Any?,
    private val item: Any?,
    private val extra: Any?,
    private val type: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Returns null for types 0 and 1 and Unit otherwise; a clickedItem that is not a
     * ContextMenuItem fails the cast.
     */
    override fun invoke(clickedItem: Any?, index: Any?): Any? {
        val menuItem = clickedItem as ContextMenuItem
        val position = index as Int?
        when (type) {
            0 -> {
                val activity = target as SeldezoActivity
                // When signed out, or for any item other than BlockUserMenuItem, nothing happens.
                if (activity.signInManager.get().isSignedIn()) {
                    if (menuItem is BlockUserMenuItem) {
                        val duration = menuItem.blockTime
                        // A null group or an empty username skips both the mute and the callback.
                        val group = owner as Group?
                        val username = item as String?
                        if (group != null && !ImageUtils.isEmpty(username)) {
                            activity.receiverRegistry.muteUserFor(group.name, username, duration)
                            // The callback runs only after the registry call returns.
                            val callback = extra as Runnable?
                            callback?.run()
                        }
                    }
                }
                return null
            }
            1 -> {
                val activity = target as SeldezoActivity
                if (activity.signInManager.get().isSignedIn()) {
                    if (menuItem is BlockUserMenuItem) {
                        val duration = menuItem.blockTime
                        val group = owner as Group?
                        val username = item as String?
                        if (group != null && !ImageUtils.isEmpty(username)) {
                            // Same checks as type 0, but blocks instead of mutes.
                            activity.receiverRegistry.blockUser(group.name, username, duration)
                            val callback = extra as Runnable?
                            callback?.run()
                        }
                    }
                }
                return null
            }
            else -> {
                // These casts are non-null, so every other type needs owner, item and extra set,
                // even for branches that never read them.
                val viewModel = owner as ContactsListFragment
                val contactItem = item as ContactListItem
                val contact = extra as Contact

                val message = target as ChatMessage?

                val parent = viewModel.mainActivity
                // Forward, reply and message (and the recents' copy text) copy the message text, copy
                // location its place; a toast shows only when the copy fails.
                if (menuItem == ForwardMenuItem) {
                    if (message != null) {
                        if (!ViewUtils.copyToClipboard(parent.getApplicationContext(), message.getText())) {
                            parent.showToastDefault(menuItem.errorText)
                        }
                    }
                } else if (menuItem == ReplyMenuItem) {
                    if (message != null) {
                        if (!ViewUtils.copyToClipboard(parent.getApplicationContext(), message.getText())) {
                            parent.showToastDefault(menuItem.errorText)
                        }
                    }
                } else if (menuItem == CopyLocationItem.instance) {
                    // The place of the message, as its latitude and longitude.
                    if (message != null) {
                        // Latitude and longitude are joined by a comma with no space.
                        if (!ViewUtils.copyToClipboard(parent.getApplicationContext(), "${message.getLatitude()},${message.getLongitude()}")) {
                            parent.showToastDefault(menuItem.errorText)
                        }
                    }
                } else if (menuItem == MessageMenuItem || menuItem == CopyTextItem.copyText) {
                    if (message != null) {
                        if (!ViewUtils.copyToClipboard(parent.getApplicationContext(), message.getText())) {
                            parent.showToastDefault(menuItem.errorText)
                        }
                    }
                } else if (menuItem == DeleteRecentMenuItem.instance) {
                    // Drops the contact from recents and publishes the refreshed recents state.
                    val contactsViewModel = viewModel.viewModel as RecentsViewModel
                    val recentContact = contactItem.contact
                    if (recentContact != null) {
                        // The contact is removed from both the in-memory list and the contact
                        // manager.
                        contactsViewModel.recents.remove(recentContact)
                        contactsViewModel.contactManager.get().removeRecent(recentContact)
                        // The new state is rebuilt from the current account's contact list, not
                        // from the in-memory list.
                        val state = RecentsState(
                            contactsViewModel.accounts.getCurrent().contactList().recents(),
                            contactsViewModel.settings.getRecentsMode(),
                        )
                        // Assigning value is what notifies observers of recentsState.
                        contactsViewModel.recentsState.value = state
                    }
                } else if (menuItem == OpenLocationMenuItem.INSTANCE) {
                    // The message may be null here.
                    ViewUtils.startPickMap(parent, contact, null, message, true)
                } else {
                    // Any other item goes to the activity with its code and null extras.
                    parent.onContactMenuItem(contact, menuItem.code, null, null)
                }
                return Unit
            }
        }
    }
}
