/*
 * Draws a themed divider below each settings list item and reserves room for it. The divider
 * starts as the theme's listDivider and can be replaced through drawable. While it is null, items
 * get no offset and nothing is drawn. getItemOffsets opens the gap and onDraw paints into that
 * same gap.
 */
package app.divider

import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.ui.settings.root.SettingsRootActivity
import kotlin.math.roundToInt

/**
 * Draws list dividers between the items of the settings list.
 */
class SettingsDividerDecoration(
    activity: SettingsRootActivity
) : RecyclerView.ItemDecoration() {
    private val VERTICAL = 1

    private var divider: Drawable? = null

    /** The divider drawn between items; the screen sets one from its theme. */
    var drawable: Drawable?
        get() = divider
        set(value) { divider = value }
    private val orientation: Int
    private val bounds: Rect

    /**
     * The TypedArray is recycled right after reading, so the divider must be read before recycle
     * is called.
     */
    init {
        val styledAttributes: TypedArray =
            activity.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
        bounds = Rect()
        this.orientation = VERTICAL
    }

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val drawable = divider
        if (drawable == null) {
            rect.set(0, 0, 0, 0)
        } else if (this.orientation == VERTICAL) {
            // Reserves the divider's height under every item, so a 2 px divider gives the rect (0,
            // 0, 0, 2).
            rect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            rect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.layoutManager == null) {
            return
        }

        val drawable = divider ?: return
        if (this.orientation == VERTICAL) {
            // Saved and restored so the clip below does not reach later drawing on the same
            // canvas.
            canvas.save()
            val paddingLeft: Int
            val width: Int
            // With clipToPadding, dividers span only the padded width and are clipped to the
            // padded area; otherwise they run the full width.
            if (parent.clipToPadding) {
                paddingLeft = parent.paddingLeft
                width = parent.width - parent.paddingRight
                canvas.clipRect(paddingLeft, parent.paddingTop, width, parent.height - parent.paddingBottom)
            } else {
                paddingLeft = 0
                width = parent.width
            }

            val childCount = parent.childCount
            // Stops one short, so no divider is drawn under the last attached child, and with zero
            // or one child the range is empty.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                // One Rect is reused for every child, and its bounds include the offset reserved
                // above.
                parent.getDecoratedBoundsWithMargins(child, this.bounds)
                // Adding the rounded translationY keeps the divider with a moving child: bottom
                // 120, translationY 3.4 and a 2 px divider give bounds from 121 to 123.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                drawable.setBounds(paddingLeft, bottom - drawable.intrinsicHeight, width, bottom)
                drawable.draw(canvas)
            }

            canvas.restore()
        } else {
            canvas.save()
            val paddingTop: Int
            val height: Int
            if (parent.clipToPadding) {
                paddingTop = parent.paddingTop
                height = parent.height - parent.paddingBottom
                canvas.clipRect(parent.paddingLeft, paddingTop, parent.width - parent.paddingRight, height)
            } else {
                paddingTop = 0
                height = parent.height
            }

            val childCount = parent.childCount
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, this.bounds)
                val right = bounds.right + child.translationX.roundToInt()
                drawable.setBounds(right - drawable.intrinsicWidth, paddingTop, right, height)
                drawable.draw(canvas)
            }

            canvas.restore()
        }
    }
}
