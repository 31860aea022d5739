package com.seldezo.ui

/** A contact row whose connect button and tags the click handlers read: a ContactListItem. */
typealias ContactListEntry = ContactListItem
