/*
 * Callbacks for a list's scroll state changes, scroll movement with its visible range, and whether
 * its last item is visible.
 */
package com.seldezo.ui

import android.widget.AbsListView

interface ListScrollListener2 {
	fun onListScrollStateChanged(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)
	fun onListScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)
	fun onLastItemVisibilityChanged(lastItemVisible: Boolean)
}
