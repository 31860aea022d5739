/*
 * Lets a row respond to taps and long presses while turning a horizontal drag into seeking on the
 * owner's seekBar. Every event goes to a GestureDetector, and the down event is copied. Once a
 * move passes the touch slop, that copy is replayed to the seekBar and viewModel.isSeeking is set,
 * unless owner.pendingRefresh is set. Most paths return pendingRefresh as the consumed flag.
 */
package com.seldezo.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class SwipeTouchListener(position: Int, val owner: HistoryPanelController) : View.OnTouchListener {
    /**
     * An owned copy of the last down event, recycled and cleared when the slop is crossed, on up,
     * or on cancel.
     */
    var downEvent: MotionEvent? = null
    val gestureDetector: GestureDetector
    val touchSlop: Int

    init {
        touchSlop = ViewConfiguration.get(owner.parentActivity).getScaledTouchSlop()
        gestureDetector = GestureDetector(owner.parentActivity, LongPressListener(position, owner))
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var result = false
        if (owner.seekBar == null) {
            return owner.pendingRefresh
        }
        val action = event.getAction()
        gestureDetector.onTouchEvent(event)
        // MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel.
        if (action == 0) {
            // obtain makes a copy because the framework reuses the event it passes in.
            downEvent = MotionEvent.obtain(event)
            owner.pendingRefresh = false
            view.setSelected(true)
            result = true
        } else {
            val viewModel = owner.viewModel
            if (action != 1) {
                if (action == 2) {
                    val motionEvent = downEvent
                    // A null copy here means the slop was already crossed, so later moves keep
                    // seeking.
                    if (motionEvent == null) {
                        if (!owner.pendingRefresh) {
                            viewModel.isSeeking = true
                        }
                        return owner.pendingRefresh
                    } else if (abs(event.getX() - motionEvent.getX()) > touchSlop) {
                        if (!owner.pendingRefresh) {
                            viewModel.isSeeking = true
                            val view2 = owner.seekBar
                            if (view2 != null) {
                                view2.onTouchEvent(downEvent)
                            }
                        }
                        motionEvent.recycle()
                        downEvent = null
                        result = owner.pendingRefresh
                    } else {
                        result = true
                    }
                } else {
                    // Actions other than down, up, move and cancel return without any cleanup.
                    if (action != 3) {
                        return owner.pendingRefresh
                    }
                    val seekBar = owner.seekBar
                    if (seekBar != null) {
                        seekBar.setSelected(false)
                    }
                    viewModel.isSeeking = false
                    val motionEvent = downEvent
                    if (motionEvent != null) {
                        motionEvent.recycle()
                    }
                    downEvent = null
                    result = owner.pendingRefresh
                }
            } else {
                val seekBar = owner.seekBar
                if (seekBar != null) {
                    seekBar.setSelected(false)
                }
                viewModel.isSeeking = false
                val motionEvent = downEvent
                if (motionEvent != null) {
                    motionEvent.recycle()
                }
                downEvent = null
                result = owner.pendingRefresh
            }
        }
        return result
    }
}
