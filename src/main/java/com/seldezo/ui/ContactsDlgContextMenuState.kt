package com.seldezo.ui

data class ContactsDlgContextMenuState(
    @JvmField val items: List<MenuItem2>,
    val parentListItem: ContactListItem?,
    @JvmField val position: Int,
) {
    /**
     * Computed once at construction from parentListItem.
     */
    @JvmField val hasNoParent: Boolean = parentListItem == null

    companion object {
        @JvmStatic
        fun copyWithItems(value: ContactsDlgContextMenuState, items: List<MenuItem2>) =
            ContactsDlgContextMenuState(items, value.parentListItem, value.position)
    }
}
