/*
 * A material button whose icon comes from its imageName and whose presses run three replaceable
 * callbacks. Each constructor installs a touch listener and then reads imageName from the styled
 * attributes. The icon is built only while the button is attached to a window, so a name set
 * earlier is applied on attach. handleTouch lets the view handle each event first, then maps down,
 * up, cancel or outside, and any move that leaves the bounds to onDown, onUp and onCancel.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import annotations.SuppressLintChecks
import functions.Callback
import app.dispatch2.SwitchedSupplier
import app.imagecache.StatusColor
import app.resources.ResourceIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.search.k
import com.google.android.material.sidesheet.a_2

@SuppressLintChecks("ClickableViewAccessibility")
internal class TrackingButton : MaterialButton {

    constructor(context: Context?) : super(context!!) {
        setOnTouchListener(
            k(this, 3)
        )
        applyAttributes(context!!, null, STYLE_NONE)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setOnTouchListener(
            k(this, 3)
        )
        applyAttributes(context!!, attrs, STYLE_NONE)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        setOnTouchListener(
            k(this, 3)
        )
        applyAttributes(context!!, attrs, defStyle)
    }

    /**
     * Runs during construction, before the button is attached, so the imageName setter only stores
     * the name here; onAttachedToWindow builds the icon. A missing attribute gives a null name.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        context.obtainStyledAttributes(attrs, ResourceIds.TrackingButton, defStyle, STYLE_NONE).apply {
            imageName = getString(ResourceIds.TrackingButton_imageName)
            recycle()
        }
    }

    /**
     * True only between attach and detach, and the imageName setter checks it before building an
     * icon.
     */
    private var attached: Boolean = false

    /**
     * A null name keeps whatever icon is already shown rather than clearing it.
     */
    var imageName: String? = null
        set(value) {
            field = value
            if (attached) {
                value?.let {
                    icon = a_2.q(it, StatusColor.WHITE, 0, 0, true)
                }
            }
        }

    /**
     * The callbacks are read at each touch event, so replacing one takes effect on the next event.
     */
    var onDown: Callback = SwitchedSupplier(27)

    var onUp: Callback = SwitchedSupplier(27)

    var onCancel: Callback = SwitchedSupplier(27)

    /**
     * Sets attached first, so later imageName changes rebuild the icon straight away.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        imageName?.let {
            icon = a_2.q(it, StatusColor.WHITE, 0, 0, true)
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    companion object {
        private const val STYLE_NONE: Int = 0

        /**
         * The view's own onTouchEvent runs before the callbacks, so press feedback and clicks
         * still work.
         */
        @JvmStatic
        fun handleTouch(button: TrackingButton, view: View, event: MotionEvent){
            view.onTouchEvent(event)
            when (event.action){
                MotionEvent.ACTION_DOWN -> {
                    button.onDown.invoke()
                }
                MotionEvent.ACTION_UP -> {
                    button.onUp.invoke()
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    button.onCancel.invoke()
                }
                // Bounds run from 0 to width minus 1: on a 100 px wide button, x = 100 counts as
                // outside. Every further move outside fires onCancel again, so one gesture can
                // cancel many times.
                MotionEvent.ACTION_MOVE -> {
                    // Leaving the button's bounds counts as a cancel
                    if (event.x < 0 || event.y < 0 || event.x >= view.width || event.y >= view.height) {
                        button.onCancel.invoke()
                    }
                }
            }
        }
    }
}
