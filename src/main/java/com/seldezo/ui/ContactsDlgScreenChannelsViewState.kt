/*
 * Immutable view state holding a title, an empty-list text and an add-button flag.
 */
package com.seldezo.ui

data class ContactsDlgScreenChannelsViewState(
    val title: String,
    val emptyText: String,
    val showAddButton: Boolean
)
