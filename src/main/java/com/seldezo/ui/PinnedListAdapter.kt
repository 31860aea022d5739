package com.seldezo.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pinned.PinnedMessageDisplayItem

/**
 * The list state of the pinned messages that a dispatch call history screen shows: the whole list
 * is replaced at once, and the screen's enabled flag and view mode are kept beside it.
 */
class PinnedListAdapter {
    var items: List<PinnedMessageDisplayItem> = emptyList()
        private set
    var enabled = true
    var showViewMode = false

    fun setAll(list: List<PinnedMessageDisplayItem>) {
        items = list
    }
}

/** Leaves [height] pixels below each row of a list as its divider. */
class ListDividerDecoration : RecyclerView.ItemDecoration() {
    var height = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }
}
