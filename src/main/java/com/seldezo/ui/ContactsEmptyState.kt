package com.seldezo.ui

/** Whether the contact list shows its empty text, and that text. */
data class ContactsEmptyState(val showEmptyText: Boolean, val emptyText: String)
