/*
 * Reads an optional divider drawable and its pixel height from styled attributes, then paints it
 * across the full width after the list's own drawing. The single-argument constructor reads no
 * attributes, so that instance never shows a divider.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import resources.Styleables

/**
 * RecyclerView that draws a divider drawable along its top edge.
 */
class RecyclerViewEx : RecyclerView {
    private var divider: Drawable? = null
    private var dividerHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs, defStyle)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs == null) {
            return
        }
        // Index 0 is the drawable and index 1 the height, which defaults to 0, so a missing height
        // means no divider.
        val arr = context.obtainStyledAttributes(attrs, Styleables.RecyclerViewEx, defStyle, 0)
        divider = arr.getDrawable(0)
        dividerHeight = arr.getDimensionPixelSize(1, 0)
        arr.recycle()
        if ((divider != null) and (dividerHeight > 0)) {
            // A view group with the will-not-draw flag set can have its draw() skipped, so the
            // flag is cleared only when there is something to paint.
            setWillNotDraw(false)
        }
    }

    override fun draw(canvas: Canvas) {
        // Painting after super puts the divider on top of the items; bounds are reset each pass so
        // it tracks the current width.
        super.draw(canvas)
        if (dividerHeight > 0) {
            divider?.setBounds(0, 0, width, dividerHeight)
            divider?.draw(canvas)
        }
    }
}
