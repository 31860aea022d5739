package com.seldezo.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.getMode
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Linear layout holding the tabs of [ViewPagerTitleStrip].
 *
 * The layout records its width and height. If these dimensions change, it notifies
 * [tabSizeChangedListener].
 *
 * Tabs added with [addWeightedView] are stretched to the same size, and the width of the layout
 * does not exceed [maxWidth]. It does that by overriding [onMeasure]. It overrides [addView] so
 * that views can only be added through [addWeightedView].
 */
class ViewPagerTitleStripInnerLayout : LinearLayout  {

    /**
     * Size from the last layout pass. It starts at 0, so the first layout with a nonzero size
     * notifies the listener.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    internal var tabSizeChangedListener: ViewPagerTitleStrip.PagerObserver? = null

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Dropping the listener on detach stops a detached layout from calling back into the
        // strip.
        tabSizeChangedListener = null
    }

    override fun onLayout(changed : Boolean, left : Int, top : Int, right : Int, bottom : Int )
    {
        super.onLayout( changed, left, top, right, bottom )
        val width = right - left
        val height = bottom - top
        // The listener fires only when the size actually differs, not on every layout pass.
        if ((width != lastWidth) || (height != lastHeight))
        {
            lastWidth = width
            lastHeight = height
            tabSizeChangedListener?.onDataChanged()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun addWeightedView(view: View) {
        var layoutParams = view.layoutParams
        // Existing LinearLayout params are changed in place. Other params keep only their height,
        // and missing params get MATCH_PARENT height.
        if (layoutParams is LayoutParams) {
            // Zero width with weight 1 gives every weighted tab an equal share of the row.
            layoutParams.width = 0
            layoutParams.weight = 1f
        } else {
            layoutParams = LayoutParams(
                0,
                if (layoutParams != null) layoutParams.height else LayoutParams.MATCH_PARENT,
                1f
            )
        }
        // Calls super directly because this class's own addView overload ignores its arguments.
        // The view is appended at the end.
        super.addView(view, childCount, layoutParams)
    }

    /**
     * The other ViewGroup addView overloads end here, so a view added any way other than
     * addWeightedView is dropped.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {}

    /**
     * Setting this requests a layout so the new cap applies at the next measure. Zero or less
     * disables the cap.
     */
    var maxWidth = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cap applies only when it is positive and smaller than the offered size, and the mode
        // is kept. For example, AT_MOST 1080 with maxWidth 600 measures with AT_MOST 600.
        if ((maxWidth > 0) && (maxWidth < MeasureSpec.getSize(widthMeasureSpec))) {
            super.onMeasure(
                makeMeasureSpec(
                    maxWidth, getMode(widthMeasureSpec)
                ),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
