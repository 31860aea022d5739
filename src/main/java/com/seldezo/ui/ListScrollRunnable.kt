package com.seldezo.ui

/**
 * Posted to a list to bring a row into view once the list has laid out. Kind 1 selects the row
 * through selectPosition, which maps it past the header rows; any other kind scrolls the row into
 * view with setSelection, so a list that grew keeps its last row visible.
 */
class ListScrollRunnable(
    @JvmField val listView: ListViewEx,
    @JvmField val position: Int,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> listView.selectPosition(position)
            else -> listView.setSelection(position)
        }
    }
}
