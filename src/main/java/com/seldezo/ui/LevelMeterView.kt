package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.ui.ResourceIds
import app.ui.ThemeAttrIds

/**
 * LevelMeterView
 * A custom view that draws level meter.
 */
class LevelMeterView : View {
    /**
     * Initializes view.
     */
    constructor(context: Context) : super(context) {
        this.setup(context)
    }

    /**
     * Initializes view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.setup(context)
    }

    /**
     * Initializes view.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.setup(context)
    }

    /*
     * Paint that used for bars with index below the scaled current level.
     */
    private val activePaint = Paint()

    /**
     * Paint that used for the remaining bars.
     */
    private val inactivePaint = Paint()

    /**
     * Current level to display.
     */
    var level: Float = 0.0f
        set(value) {
            field = value
            this.invalidate()
        }

    /**
     * Level value that was maximum - used for scaling.
     */
    private var peakLevel: Float = 1.0f

    /**
     * Sets up view.
     */
    private fun setup(context: Context) {
        this.activePaint.style = Paint.Style.FILL_AND_STROKE
        val color = LevelMeterView.resolveThemeColor(context, ThemeAttrIds.levelMeterActiveColor, ResourceIds.G60)
        this.activePaint.color = color
        this.inactivePaint.style = Paint.Style.FILL_AND_STROKE
        val inactiveColor = LevelMeterView.resolveThemeColor(context, ThemeAttrIds.levelMeterInactiveColor, ResourceIds.G50)
        this.inactivePaint.color = inactiveColor
    }

    /**
     * Draws level meter.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = this.width.toFloat()
        // Seven bars of w/10 plus six gaps of w/20 span exactly the full width.
        val margin = w / 10.0f
        val gap = margin / 2.0f
        val value = this.level
        if (value > this.peakLevel) {
            this.peakLevel = value
        } else {
            // The peak decays by 10% on each redraw where the level does not exceed it, so its
            // fall rate depends on how often the view is redrawn.
            this.peakLevel *= 0.9f
        }
        val peak = 7.0f
        // Scales the level so the peak fills all 7 bars, but never below one unit per bar. For
        // example, a peak of 14 gives a step of 2, so a level of 10 lights 5 bars.
        val step = Math.max(1.0f, Math.max(1.0f, this.peakLevel) / peak)
        val level = this.level / step
        var index = 0
        // A fractional scaled level lights its partial bar too: 3.2 lights bars 0 through 3.
        while (index.toFloat() < level) {
            val left = index.toFloat() * (gap + margin)
            canvas.drawRect(left, 0.0f, left + margin, this.height.toFloat(), this.activePaint)
            index++
        }
        while (index < 7) {
            val left = index.toFloat() * (gap + margin)
            canvas.drawRect(left, 0.0f, left + margin, this.height.toFloat(), this.inactivePaint)
            index++
        }
    }

    companion object {

        /**
         * Loads color from theme or returns default value when failed.
         */
        @JvmStatic
        fun resolveThemeColor(context: Context?, attrId: Int?, defaultValue: Int): Int {
            val reference = TypedValue()
            // Falls back to the default when the context or theme is null or the attribute does
            // not resolve.
            val resolved = context?.theme?.resolveAttribute(attrId!!, reference, true) ?: false
            return if (resolved) reference.data else defaultValue
        }
    }
}
