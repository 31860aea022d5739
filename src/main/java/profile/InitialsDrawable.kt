package profile

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * A placeholder avatar: a filled square or circle with the contact's initials, or a short text,
 * centred on it. The text layout is cached for one size; setting a field that changes it must
 * clear [cachedLayout].
 */
class InitialsDrawable : Drawable() {
    var round = false
    var fillColor = 0
    var textColor = 0
    var typeface: Typeface? = null
    /** The text style passed to [applyTypeface]. */
    var textSize = 0
    /** The initials to draw; when null, [text] is drawn instead. */
    var initials: String? = null
    var text: String? = null
    var fillPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    var textPaint: TextPaint? = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var cachedLayout: StaticLayout? = null
    var cachedSize = 0

    override fun draw(canvas: Canvas) {
        val b = bounds
        drawTile(canvas, b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat(), false, 0, 0)
    }

    /**
     * Draws into the cell from ([left], [top]) to ([right], [bottom]), with the text moved by
     * ([shadowX], [shadowY]) pixels so that it stays clear of neighbouring tiles. On a light
     * background the text is drawn in the fill colour on the text colour instead.
     */
    fun drawTile(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, lightBackground: Boolean, shadowX: Int, shadowY: Int) {
        val fill = fillPaint ?: return
        val paint = textPaint ?: return
        val w = right - left
        val h = bottom - top
        if (w < 1f || h < 1f) return
        fill.color = if (lightBackground) textColor else fillColor
        if (round) {
            canvas.drawOval(RectF(left, top, right, bottom), fill)
        } else {
            canvas.drawRect(left, top, right, bottom, fill)
        }
        val label = initials ?: text ?: return
        if (label.isEmpty()) return
        // A placeholder's text names its icon (AvatarImageManager.createPlaceholderAvatar): the icon is drawn in its place.
        val icon = if (initials == null) com.google.android.material.sidesheet.a_2.o(label) else null
        if (icon != null) {
            val side = minOf(w, h) * 0.8f
            icon.setBounds((left + (w - side) / 2f).toInt(), (top + (h - side) / 2f).toInt(), (left + (w + side) / 2f).toInt(), (top + (h + side) / 2f).toInt())
            icon.draw(canvas)
            return
        }
        paint.color = if (lightBackground) fillColor else textColor
        applyTypeface(paint, typeface, textSize)
        val size = minOf(w, h).toInt()
        var layout = cachedLayout
        if (layout == null || cachedSize != size) {
            // Initials fill about 40% of the cell; a longer text is made smaller to fit.
            paint.textSize = size * if (label.length <= 2) 0.4f else 0.25f
            layout = StaticLayout.Builder.obtain(label, 0, label.length, paint, size)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(2)
                .build()
            cachedLayout = layout
            cachedSize = size
        }
        canvas.save()
        canvas.translate(left + (w - size) / 2f + shadowX, top + (h - layout.height) / 2f + shadowY)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        cachedLayout = null
        cachedSize = 0
    }

    override fun setAlpha(alpha: Int) {
        fillPaint?.alpha = alpha
        textPaint?.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint?.colorFilter = colorFilter
        textPaint?.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Android")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /** Sets [typeface] with the given [style] (Typeface.NORMAL, BOLD, ...) on [paint]. */
        @JvmStatic
        fun applyTypeface(paint: Paint?, typeface: Typeface?, style: Int) {
            if (paint == null) return
            paint.typeface = Typeface.create(typeface ?: Typeface.DEFAULT, style)
        }
    }
}
