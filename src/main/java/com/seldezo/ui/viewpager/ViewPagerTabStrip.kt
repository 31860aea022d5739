/*
 * A title strip that draws an underline under the selected tab, sliding with scroll progress.
 * onPageScrolled stores position, page count and fraction, then redraws; dispatchDraw paints the
 * bar on top of the children. The bar's color and height come from the textColor and textSize
 * attributes.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

class ViewPagerTabStrip : ViewPagerTitleStrip {
    constructor(context: Context) : super(context) { initAttributes2(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initAttributes2(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { initAttributes2(context, attrs, defStyle) }

    private val indicatorPaint = Paint()
    private var indicatorColor: Int = 0
    var indicatorHeight: Float = 0f
    private var selectedPosition: Int = 0
    private var pageCount: Int = 0
    private var positionOffset: Float = 0f

    /**
     * The fraction comes first here, then the position, then the count, following the base class's
     * hook.
     */
    override fun onPageScrolled(positionOffset: Float, selectedPosition: Int, pageCount: Int) {
        this.selectedPosition = selectedPosition
        this.pageCount = pageCount
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Nothing is drawn until a scroll report supplies a page count. Without attributes the
        // height stays 0, so no bar is drawn.
        if (selectedPosition < 0 || pageCount <= 0) return
        if (indicatorHeight <= 0) return
        canvas.save()
        indicatorPaint.color = indicatorColor
        // Moves the origin to the inner strip's left edge, at indicatorHeight above the padded
        // content height.
        canvas.translate(stripLeft.toFloat(), (height - paddingTop - paddingBottom).toFloat() - indicatorHeight)
        val tabWidth = stripWidth.toFloat() / pageCount
        // Example: strip width 300 and 3 pages give tabWidth 100; position 1 at offset 0.5 puts
        // the bar at 150 to 250.
        val left = tabWidth * (selectedPosition + positionOffset)
        canvas.drawRect(left, 0f, left + tabWidth, indicatorHeight, indicatorPaint)
        canvas.restore()
    }

    private fun initAttributes2(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyle, 0)
            // Index 0 is textSize and index 1 is textColor, following TEXT_ATTRS. The text color's
            // default doubles as the indicator color, and the height defaults to 2dp.
            val textColor: ColorStateList? = a.getColorStateList(1)
            // With no textColor the indicator color is 0, a fully transparent color.
            indicatorColor = textColor?.defaultColor ?: 0
            val defaultHeight: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
            // Example: the 2dp default is 2 px at density 1 and 6 px at density 3.
            indicatorHeight = a.getDimension(0, defaultHeight)
            a.recycle()
        }
        // Clears the ViewGroup's will-not-draw flag so the strip takes part in drawing.
        setWillNotDraw(false)
    }

    companion object {
        // Styled-attribute lookup requires ascending attribute ids.
        val TEXT_ATTRS = intArrayOf(android.R.attr.textSize, android.R.attr.textColor)
    }
}
