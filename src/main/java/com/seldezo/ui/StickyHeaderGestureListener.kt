/*
 * Watches touch gestures and list scrolling to tell a sticky header which kind of scroll is
 * happening. Any fling or drag gesture sets flinging. While that flag is set, list scroll
 * callbacks go to onListScrollStateChanged instead of onListScrolled. When the list reports the
 * idle state, the flag clears and the header learns whether the last item is visible.
 */
package com.seldezo.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.AbsListView

class StickyHeaderGestureListener(private val header: StickyHeaderLayout<*>) : GestureDetector.SimpleOnGestureListener(), AbsListView.OnScrollListener {

    private var flinging = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        flinging = true
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (flinging) {
            header.onListScrollStateChanged(view, firstVisibleItem, visibleItemCount, totalItemCount)
        } else {
            header.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        // Scroll state 0 is AbsListView's idle state, and only that state resets the flag.
        if (scrollState == 0) {
            flinging = false
            // With 20 items and position 19 showing, isLast is true. A null view gives false.
            val isLast = view != null && view.lastVisiblePosition == view.count - 1
            header.onLastItemVisibilityChanged(isLast)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        flinging = true
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
