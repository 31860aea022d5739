package com.seldezo.ui

/**
 * What the user does with a contact request (see DeclineContactItem); SwitchMapHolder keeps the
 * ordinal table of the switches over it.
 */
enum class ContactRequestAction {
    ACCEPT,
    DECLINE
}
