package com.seldezo.ui

import android.widget.ListView

/** Scrolls the list so that the row at position shows, offset pixels below the top. */
class ScrollToPositionTask(
    private val list: ListView,
    private val position: Int,
    private val offset: Int
) : Runnable {

    override fun run() {
        if (position < list.count) list.setSelectionFromTop(position, offset)
    }
}
