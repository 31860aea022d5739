/*
 * Seek bar that, when a positive extra bottom padding attribute is set, pins its content area to
 * that height just above the bottom padding. Each size change sets the top padding to height minus
 * bottom padding minus the extra amount, e.g. height 100, bottom 10, extra 24 gives top 66 and a
 * content area 24 px tall. Left, right and bottom paddings are remembered from construction and
 * from every setPadding call.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import resources.Styleables

/**
 * Extended seek bar that supports custom padding.
 */
@Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
class SeekBarEx : AppCompatSeekBar {

    constructor(context: Context) : super(context) {
        readAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
    }

    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0
    private var paddingBottom: Int = 0

    /**
     * Sentinel for "not set"; only values above 0 take effect, so 0 also disables the adjustment.
     */
    private val unsetValue = -1
    private var extraBottomPadding: Int = unsetValue

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Captured before the attrs check so paddings applied during super construction are
        // remembered by every constructor.
        paddingLeft = getPaddingLeft()
        paddingRight = getPaddingRight()
        paddingBottom = getPaddingBottom()
        if (attrs == null) {
            return
        }
        val a = context.obtainStyledAttributes(attrs, Styleables.SeekBarEx, defStyle, 0)
        extraBottomPadding = a.getDimensionPixelSize(0, unsetValue)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (extraBottomPadding > 0) {
            // Calls super.setPadding so the computed top does not pass through the override; top
            // is not remembered and is recomputed on each size change.
            super.setPadding(
                    paddingLeft,
                    this.height - paddingBottom - extraBottomPadding,
                    paddingRight,
                    paddingBottom)
        }
    }

    // Remembers the paddings so onSizeChanged can reapply them
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Top is not stored because onSizeChanged derives it when the extra padding is active.
        paddingLeft = left
        paddingRight = right
        paddingBottom = bottom
        super.setPadding(left, top, right, bottom)
    }
}
