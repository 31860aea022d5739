/*
 * Immutable state for a history item's context menu, where withItems copies it with a new item
 * list.
 */
package com.seldezo.ui

data class HistoryContextMenuState (
    val titleText: String?,
    val timestamp: Long,
    val items: List<Any>,
    val parentItem: SearchResultItem?
) {

    /**
     * Set at construction: true when the parent item or title text is null.
     */
    val incomplete = parentItem == null || titleText == null

    fun withItems(items: ArrayList<Any>): HistoryContextMenuState {
        return HistoryContextMenuState(
            titleText = titleText,
            timestamp = timestamp,
            items = items,
            parentItem = parentItem
        )
    }

    override fun toString(): String {
        return "DetailsDlgHistoryContextMenuState(titleText=$titleText, timestamp=$timestamp, items=$items, parentItem=$parentItem)"
    }

}
