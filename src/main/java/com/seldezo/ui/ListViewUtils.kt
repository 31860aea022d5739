package com.seldezo.ui

import android.widget.AbsListView

object ListViewUtils {
    /**
     * Returns a list to its first row, as when its tab is shown anew. Nothing happens for a null
     * list.
     */
    @JvmStatic
    fun resetView(list: AbsListView?) {
        list ?: return
        list.smoothScrollBy(0, 0)
        list.setSelection(0)
    }
}
