/*
 * Immutable snapshot of a contact dialog list: its items, the selection and its index, and two
 * display flags.
 */
package com.seldezo.ui

data class ContactsDlgListViewState(
    val items: List<Any>,
    @JvmField val selectedItem: ContactListItem?,
    val selectedItemIndex: Int,
    val resetScroll: Boolean,
    val showEmptyText: Boolean,
)
