package com.seldezo.ui

/**
 * Base of contact rows built from the config, the active account, the name formatter and the
 * sign-in manager: ContactListItem.
 */
typealias ContactListHost = ContactListItem
