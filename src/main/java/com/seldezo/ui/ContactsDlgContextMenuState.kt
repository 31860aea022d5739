package com.seldezo.ui

internal data class ContactsDlgContextMenuState(
    val items: List<ListItem>,
    val parentListItem: ContactListItem?,
    val position: Int,
) {
    /**
     * Computed once at construction from parentListItem.
     */
    val hasNoParent: Boolean = parentListItem == null

    companion object {
        @JvmStatic
        fun copyWithItems(value: ContactsDlgContextMenuState, items: ArrayList<ListItem>) =
            ContactsDlgContextMenuState(items, value.parentListItem, value.position)
    }
}
