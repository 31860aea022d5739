/*
 * Extends ScrollView with a drawable pinned to the visible top edge, saving and restoring of the
 * scroll offsets, and callbacks for size and scroll changes. The drawable and its height come from
 * attributes or setters and are drawn after the children in dispatchDraw. Size changes go to the
 * SizeListener. Scroll position, reaching the bottom and the need to keep the bottom in sight
 * after shrinking go through the ScrollViewExEvents listener.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ScrollView
import app.resources.ResourceIds

class ScrollViewEx : ScrollView {
    /**
     * True from the first size change until the view is detached.
     */
    val sizeKnown: Boolean
        get() = sizeKnownFlag

    private var sizeKnownFlag = false
    private var topForegroundDrawable: Drawable? = null
    private var topForegroundHeight: Int = 0
    /**
     * Receives every size change; it is separate from scrollEvents, which setEvents assigns.
     */
    var events: SizeListener? = null
    var scrollEvents: ScrollViewExEvents? = null

    fun setEvents(value: ScrollViewExEvents?) {
        scrollEvents = value
    }

    interface SizeListener {
        fun onSizeChanged3(w: Int, h: Int)
    }

    class SavedState : BaseSavedState {
        var scrollX: Int = 0
        var scrollY: Int = 0

        constructor(state: Parcelable?) : super(state)
        constructor(parcel: Parcel) : super(parcel)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(scrollX)
            out.writeInt(scrollY)
        }

        companion object {
            @JvmField
            val CREATOR = ScrollViewSavedStateCreator()
        }
    }

    /**
     * This constructor reads no attributes, so no top drawable is set up.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs, defStyle)
    }

    fun getTopForegroundDrawable(): Drawable? {
        return topForegroundDrawable
    }

    fun setTopForegroundDrawable(drawable: Drawable?) {
        topForegroundDrawable = drawable
        invalidate()
    }

    fun getTopForegroundHeight(): Int {
        return topForegroundHeight
    }

    fun setTopForegroundHeight(value: Int) {
        topForegroundHeight = value
        invalidate()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs == null) {
            return
        }

        val array = context.obtainStyledAttributes(attrs, ResourceIds.ScrollViewEx, defStyle, 0)
        setTopForegroundDrawable(array.getDrawable(ResourceIds.ScrollViewEx_scrollViewExTopForegroundDrawable))
        setTopForegroundHeight(array.getDimensionPixelSize(ResourceIds.ScrollViewEx_scrollViewExTopForegroundHeight, 0))
        array.recycle()

        // Drawing is turned on only when both the drawable and a positive height are present.
        if (topForegroundDrawable != null && topForegroundHeight > 0) {
            setWillNotDraw(false)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (topForegroundHeight > 0 && topForegroundDrawable != null) {
            val x = scrollX
            val y = scrollY
            // Bounds are offset by the current scroll, so the drawable stays at the visible top
            // however far the content is scrolled.
            topForegroundDrawable?.setBounds(
                x,
                y,
                x + width,
                y + topForegroundHeight,
            )
            topForegroundDrawable?.draw(canvas)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sizeKnownFlag = false
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // State of any other type is ignored entirely, including the superclass state.
        if (state !is SavedState) {
            return
        }

        super.onRestoreInstanceState(state.superState)
        if (state.scrollX > 0 || state.scrollY > 0) {
            // The scroll is posted so it runs after layout, when the content can be scrolled that
            // far; offsets of zero need no restore.
            post { scrollTo(state.scrollX, state.scrollY) }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val result = SavedState(super.onSaveInstanceState())
        result.scrollX = scrollX
        result.scrollY = scrollY
        return result
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        sizeKnownFlag = true
        events?.onSizeChanged3(width, height)
        // A shrinking view keeps its bottom in sight when the listener asks for it.
        if (height < oldHeight && scrollEvents?.isScrollFixNeeded() == true) post { fullScroll(FOCUS_DOWN) }
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        val listener = scrollEvents ?: return
        listener.handleContentPositionChanged(top)
        // Reports true once the view cannot scroll any further down, i.e. it is at the bottom.
        listener.handleScrollToBottom(!canScrollVertically(1))
    }
}
