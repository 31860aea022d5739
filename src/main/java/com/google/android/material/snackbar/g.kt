package com.google.android.material.snackbar

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener; [kind] picks the view. Kind 1 (a bottom sheet): the sheet takes every touch, so
 * touches on it never reach the area outside, which would close the dialog.
 */
class g(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = kind == 1
}
