/*
 * Extends ViewPager so that, unless its height is exact, it remeasures every child with the
 * incoming specs and takes the tallest result as its own height, letting it wrap its content.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import kotlin.math.min

class WrapContentHeightViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // An exact height keeps the measurement made by super.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return
        }
        var height = 0
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            child?.measure(widthMeasureSpec, heightMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val h = when (heightMode) {
                MeasureSpec.EXACTLY -> heightSize
                // AT_MOST caps each child at the available size; for example, children of 300 and
                // 500 with a 400 limit give 400, while UNSPECIFIED uses the raw child height.
                MeasureSpec.AT_MOST -> min(child?.measuredHeight ?: 0, heightSize)
                else -> child?.measuredHeight ?: 0
            }
            if (h > height) {
                height = h
            }
        }
        // The width stays as super measured it.
        setMeasuredDimension(measuredWidth, height)
    }
}
