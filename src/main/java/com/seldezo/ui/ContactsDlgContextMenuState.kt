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

    /** The long-tapped row whose menu this is, under the name that the channels tab reads. */
    @JvmField val item: ContactListItem? = parentListItem

    companion object {
        @JvmStatic
        fun copyWithItems(value: ContactsDlgContextMenuState, items: List<*>) =
            ContactsDlgContextMenuState(items.filterIsInstance<MenuItem2>(), value.parentListItem, value.position)
    }
}
