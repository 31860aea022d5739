package com.seldezo.ui

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Long presses on the seek bar row of a history item: the row at the given adapter position is
 * handled as a long-clicked history row, which offers its message for pinning.
 */
class LongPressListener(
    private val position: Int,
    private val owner: HistoryPanelController
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onLongPress(e: MotionEvent) {
        val list = owner.historyList ?: return
        ListLongClickHandler(owner, 7).onItemLongClick(list, null, position + list.headerViewsCount, position.toLong())
    }
}
