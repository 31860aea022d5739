package com.seldezo.ui

/**
 * The history row at the top of a contact list, made for a pending channel session
 * (ContactListItem.createHistoryItem): an InvitationListItem.
 */
typealias ContactHeaderItem = InvitationListItem
