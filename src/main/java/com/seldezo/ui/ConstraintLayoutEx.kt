/*
 * Relays each layout pass of a ConstraintLayout to an optional LayoutEvents listener, which is
 * dropped when the view leaves the window.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.LayoutEvents

/**
 * A [ConstraintLayout] that exposes the onLayout event.
 */
class ConstraintLayoutEx : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var layoutEvents: LayoutEvents? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A listener must be set again after the view is reattached.
        layoutEvents = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super, so the children are already placed, and it runs on every pass, even
        // when changed is false.
        layoutEvents?.onLayoutChanged(this, left, top, right, bottom)
    }
}
