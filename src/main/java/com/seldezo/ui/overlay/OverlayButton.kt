/*
 * Draws a level meter over a linear layout as a filled bar, centred horizontally along the bottom,
 * whose width follows the level given to setLevel. The margins, bar height and paint are read once
 * at construction.
 */
package com.seldezo.ui.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import app.resources.Dimens
import app.ui.ResourceIds
import com.seldezo.ui.LinearLayoutEx
import com.seldezo.ui.UiHelpers
import kotlin.math.min

@SuppressLint("ViewConstructor", "UNUSED_PARAMETER")
class OverlayButton : LinearLayoutEx {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val paint = Paint()
    val sides = UiHelpers.getDimensionSafe(context, Dimens.overlay_sides)
    val meterHeight = UiHelpers.getDimensionSafe(context, Dimens.overlay_meter_height)
    val bottomEdge = UiHelpers.getDimensionSafe(context, Dimens.overlay_meter_bottom_margin)
    val strokeEdge = UiHelpers.getDimensionSafe(context, Dimens.overlay_meter_stroke)

    init {
        paint.color = ResourcesCompat.getColor(resources, ResourceIds.text_primary_enabled_dark, null)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.strokeWidth = strokeEdge.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        val maxWidth = width - sides * 2
        // The bar is level times the space inside the side margins, capped at that space, and
        // centred: width 200, sides 10 and level 0.5 give maxWidth 180, a bar of 90 and x 55, so
        // the bar spans 55 to 145.
        val x = (width - min(level * maxWidth, maxWidth.toFloat())) / 2F
        val y = height - meterHeight - bottomEdge
        canvas.drawRect(x, y.toFloat(), width - x, height - bottomEdge.toFloat(), paint)
    }

    private var level = 0F

    fun setLevel(level: Float) {
        this.level = level
        // Forces a redraw so the bar follows the new level.
        invalidate()
    }
}
