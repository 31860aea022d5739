package icons

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Draws an icon over a copy of itself in [shadowColor], moved a little down and to the side, so
 * the icon stands out on any background. A null icon draws nothing.
 */
class SideShadowDrawable(private val icon: Drawable?, private val shadowColor: Int) : Drawable() {
    private val shadow: Drawable? = icon?.constantState?.newDrawable()?.mutate()?.also {
        it.colorFilter = PorterDuffColorFilter(shadowColor, PorterDuff.Mode.SRC_IN)
    }

    override fun getIntrinsicWidth(): Int = icon?.intrinsicWidth?.let { if (it > 0) it + OFFSET else it } ?: -1

    override fun getIntrinsicHeight(): Int = icon?.intrinsicHeight?.let { if (it > 0) it + OFFSET else it } ?: -1

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        icon?.setBounds(bounds.left, bounds.top, bounds.right - OFFSET, bounds.bottom - OFFSET)
        shadow?.setBounds(bounds.left + OFFSET, bounds.top + OFFSET, bounds.right, bounds.bottom)
    }

    override fun draw(canvas: Canvas) {
        shadow?.draw(canvas)
        icon?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        icon?.alpha = alpha
        shadow?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        /** How far the shadow lies below and beside the icon, in pixels. */
        const val OFFSET = 2
    }
}
