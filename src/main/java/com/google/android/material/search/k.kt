package com.google.android.material.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.seldezo.ui.shareddevicesplugin.TrackingButton
import overlay.OverlayController

/**
 * Touch listener chosen by kind. Kind 3 hands each touch of a TrackingButton to its press, release
 * and cancel callbacks and consumes it. Kind 4 hands the floating overlay button's touches to its
 * controller, which drags it and talks on a tap. Other kinds leave the touch to the view's own
 * handling.
 */
class k(private val target: Any?, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        3 -> {
            TrackingButton.handleTouch(target as TrackingButton, view, event)
            true
        }
        4 -> (target as OverlayController).onTouch(event)
        else -> false
    }
}
