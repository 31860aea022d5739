package app.iap

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.min

/**
 * Adds text on top of a `Drawable`.
 */
class TextOverlayDrawable(private val drawable: Drawable?) : Drawable() {
    /**
     * Text box edges as percentages of the bounds. The box spans x 26% to 73% and y 15% to 56%.
     */
    private val xStartPercent = 26f
    private val xEndPercent = 73f
    private val yStartPercent = 15f
    private val yEndPercent = 56f
    private val useDefaultAlpha: Boolean = true
    private var textPaint: TextPaint? = null
    private var alpha: Int = -1
    private var colorFilter: ColorFilter? = null
    private var tintColor: Int? = null
    private var tintList: ColorStateList? = null
    private var stateSet: IntArray? = null
    var text: String? = null

    private fun resolveTextColor(): Int =
        when {
            useDefaultAlpha -> Color.TRANSPARENT
            tintColor != null -> tintColor!!
            tintList != null -> {
                // A missing state set counts as empty, so the list's colour for no state, or its
                // default, is used.
                tintList!!.getColorForState(stateSet ?: IntArray(0), tintList!!.defaultColor)
            }
            else -> Color.WHITE
        }

    override fun draw(canvas: Canvas) {
        // With no wrapped drawable nothing is drawn, not even the text.
        val mutableBitmap: Bitmap =
            drawable?.toBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                ?: return

        // Canvas over the bitmap, used to draw the text onto it.
        val bitmapCanvas = Canvas(mutableBitmap)

        val currentText = text
        if (currentText != null) {
            val width = (bounds.right - bounds.left).toFloat()
            val height = (bounds.bottom - bounds.top).toFloat()

            // For 100x200 bounds, the left margin is 26 and the right margin 27, so textWidth is
            // 47. The top margin is 30 and the bottom margin 88, so textHeight is 82.
            val imgXStartPx = xStartPercent * (width / 100)
            val imgYStartPx = yStartPercent * (height / 100)
            val imgXEndPx = width - xEndPercent * (width / 100)
            val imgYEndPx = height - yEndPercent * (height / 100)

            val textWidth = width - imgXStartPx - imgXEndPx
            val textHeight = height - imgYStartPx - imgYEndPx
            // The paint is built on the first draw that has text and is kept in textPaint. After
            // that, the setters update its alpha, filter and colour in place.
            val paint = textPaint ?: TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                isDither = true

                // Anti-aliased font paints.
                isAntiAlias = true

                // With the default instance the text gets a fixed alpha, otherwise the drawable's alpha.
                alpha = if (useDefaultAlpha) -2 else this@TextOverlayDrawable.alpha

                // If we're using the default instance then we don't want to have a color filter on the
                // overlay text.
                colorFilter = if (useDefaultAlpha) null else this@TextOverlayDrawable.colorFilter

                // Here is where we set the text color dynamically based on the tint state.
                color = resolveTextColor()

                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)

                if (useDefaultAlpha) {
                    // Clears the pixels under the text, cutting it out of the image.
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }

                textPaint = this
            }

            // Set an initial text size as a starting point for the calculations.
            paint.textSize = 10f

            val text = currentText.toString()
            val bounds = Rect() // Bounding area for the text.

            // Measure the text in the paint.
            paint.getTextBounds(text, 0, text.length, bounds)

            // We want to shrink the text based on most scaled (considering both the height and width
            // bounds), so we take the min.
            val scaleX = textWidth / bounds.width().toFloat()
            val scaleY = textHeight / bounds.height().toFloat()
            val scale = min(scaleX, scaleY)

            // The 10px size scales by the fit ratio, with the descent added first. For example,
            // scale 3 and descent 2 give (10 + 2) * 3 = 36.
            paint.textSize = scale * (paint.textSize + paint.fontMetrics.descent)

            // Change the text alignment to be at the center.
            paint.textAlign = Paint.Align.CENTER

            // Measure the text again to center it within the given icon image.
            paint.getTextBounds(text, 0, text.length, bounds)

            // With CENTER alignment, x is the box's horizontal middle. Adding half the text height
            // lowers the baseline so the glyphs sit vertically centred.
            bitmapCanvas.drawText(
                text,
                0,
                text.length,
                imgXStartPx + (textWidth / 2),
                imgYStartPx + (textHeight / 2) + (bounds.height() / 2f),
                paint
            )
        }

        // The composited bitmap goes at 0,0 of the target canvas, not at bounds.left/top.
        canvas.drawBitmap(mutableBitmap, 0f, 0f, null)
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        drawable?.alpha = alpha
        textPaint?.alpha = if (useDefaultAlpha) -2 else this.alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        drawable?.colorFilter = colorFilter
        textPaint?.colorFilter = if (useDefaultAlpha) null else this.colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = drawable?.intrinsicWidth ?: 0

    override fun getIntrinsicHeight(): Int = drawable?.intrinsicHeight ?: 0

    override fun setTint(tint: Int) {
        drawable?.setTint(tint)
        tintColor = tint
        textPaint?.color = resolveTextColor()
        super.setTint(tint)
    }

    override fun setTintList(tintList: ColorStateList?) {
        drawable?.setTintList(tintList)
        this.tintList = tintList
        // A single tint colour takes priority over a list in resolveTextColor, so it is cleared
        // for the new list to apply.
        tintColor = null
        textPaint?.color = resolveTextColor()
        super.setTintList(tintList)
    }

    /**
     * Always stateful, so onStateChange runs and a tint list can recolour the text per state.
     */
    override fun isStateful(): Boolean = true

    /**
     * The state is forwarded to the wrapped drawable and kept for resolveTextColor.
     */
    override fun onStateChange(state: IntArray): Boolean {
        val changed = drawable?.setState(state) == true
        stateSet = state
        textPaint?.color = resolveTextColor()
        return super.onStateChange(state) || changed
    }
}
