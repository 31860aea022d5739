/*
 * Draws a frame layout whose content gets rounded corners, a transparent border band, an optional
 * caret notch on the top or bottom edge and an optional stepped shadow. Attributes are read once
 * in the constructors. Each draw renders the children into a reusable offscreen ARGB bitmap, then
 * erases the corners, border strips and caret from it with CLEAR and DST_IN paints. It then paints
 * the shadow rings on the real canvas and draws the bitmap over them. The buffer lasts until the
 * size changes or the view detaches; the corner and caret masks are created and recycled inside
 * each draw.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import app.ui.AppServices
import app.ui.AttrIds

open class RoundedFrameLayout : ConstrainedFrameLayout {
    private var cornerRadius = 0
    private var borderWidth = 0
    private var shadowEnabled = false
    private var caretStyle = 0
    /**
     * caretStyle 1 cuts a round caret and 2 a diamond; any other value leaves only the plain
     * border strip on the caret edge.
     */
    private var caretGravity = 0
    /**
     * Offscreen buffer reused between draws while the view size stays the same.
     */
    private var bufferBitmap: Bitmap? = null

    /**
     * Without an attribute set every field stays at its zero default, including caretGravity, so
     * the caret edge is treated as the top rather than the bottom.
     */
    constructor(context: Context) : super(context) {
        readRoundedAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readRoundedAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readRoundedAttributes(context, attrs, defStyleAttr)
    }

    override fun isAlwaysDrawnWithCacheEnabled(): Boolean {
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val bmp = bufferBitmap
        if (bmp != null) {
            // Frees the buffer's pixels when the view leaves the window; the next draw allocates a
            // new one.
            bmp.recycle()
            bufferBitmap = null
        }
    }

    private fun readRoundedAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Turning off willNotDraw makes the framework call draw, where all of the masking happens.
        setWillNotDraw(false)
        setWillNotCacheDrawing(false)
        // A software layer keeps drawing on a software canvas for the CLEAR and DST_IN compositing
        // below.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        attrs?.let {
            val array = context.obtainStyledAttributes(it, AttrIds.RoundedFrameLayout, defStyle, 0)
            cornerRadius = array.getDimensionPixelSize(AttrIds.RoundedFrameLayout_roundedFrameLayoutCornerRadius, 0)
            borderWidth = array.getDimensionPixelSize(AttrIds.RoundedFrameLayout_roundedFrameLayoutBorderWidth, 0)
            shadowEnabled = array.getBoolean(AttrIds.RoundedFrameLayout_roundedFrameLayoutShadow, false)
            caretStyle = array.getInt(AttrIds.RoundedFrameLayout_roundedFrameLayoutCaretStyle, 0)
            // Only when attributes are given does the caret default to the bottom edge.
            caretGravity = array.getInt(AttrIds.RoundedFrameLayout_roundedFrameLayoutCaretGravity, Gravity.BOTTOM)
            array.recycle()
        }
    }

    // Children are drawn into an offscreen buffer, then corners, border and caret are cut out of it.
    override fun draw(canvas: android.graphics.Canvas) {
        val w = width
        val h = height

        // Only a border width and a corner radius both below 1 take this plain path; the shadow
        // and caret clauses add nothing, since each needs a border.
        if ((!shadowEnabled || borderWidth < 1) &&
            (caretStyle == 0 || borderWidth < 1) &&
            borderWidth < 1 &&
            cornerRadius < 1
        ) {
            super.draw(canvas)
            return
        }

        // The radius is one pixel larger than the attribute, so a corner radius of 0 gives 1 and
        // no corner mask, while 8 gives 9 and an 18 by 18 mask.
        val radius = cornerRadius + 1

        val existing = bufferBitmap
        if (existing != null) {
            // A size change makes the old buffer the wrong size, so it is dropped and reallocated
            // below.
            if (w != existing.width || h != existing.height) {
                existing.recycle()
                bufferBitmap = null
            }
        }
        if (bufferBitmap == null || bufferBitmap!!.isRecycled) {
            try {
                bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            } catch (e: Throwable) {
                // An allocation failure is only logged; the check below then falls back to
                // unmasked drawing.
                AppServices.logger.logError("Failed to create temporary bitmap ${w}x$h", e)
            }
        }

        val bmp = bufferBitmap
        if (bmp == null || bmp.isRecycled) {
            super.draw(canvas)
            return
        }

        var cornerBitmap: Bitmap? = null
        if (radius > 1) {
            val minSize = (borderWidth + radius) * 2
            // Corners are cut only when all four quarter circles fit inside the border; with
            // border 2 and radius 9 both sides must exceed 22 pixels.
            if (w > minSize && h > minSize) {
                val size = radius * 2
                try {
                    cornerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                } catch (e: Throwable) {
                    AppServices.logger.logError("Failed to create round corner bitmap ${size}x$size", e)
                }
            }
        }

        var caretBitmap: Bitmap? = null
        if (caretStyle != 0 && borderWidth > 0) {
            val minSize = (radius + borderWidth) * 2
            if (w > minSize && h > minSize) {
                // The caret mask is a square two border widths wide, e.g. 8 by 8 for a 4 pixel
                // border.
                val size = borderWidth * 2
                try {
                    caretBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                } catch (e: Throwable) {
                    AppServices.logger.logError("Failed to create caret bitmap ${radius * 2}x${radius * 2}", e)
                }
            }
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Any shape drawn with this paint erases the pixels it covers to full transparency.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        colorPaint.color = Color.WHITE

        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clearPaint.color = Color.WHITE
        // DST_IN takes the source alpha, so content survives where the mask is opaque and
        // becomes transparent where the mask is clear.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        bmp!!.eraseColor(Color.TRANSPARENT)
        val tmp = Canvas(bmp)
        // Clears the reused buffer once more before the children are drawn into it.
        tmp.drawPaint(paint)
        try {
            // Renders background and children into the buffer rather than onto the screen.
            super.draw(tmp)
        } catch (e: Throwable) {
            AppServices.logger.logError("Failed to draw content into temporary bitmap ${w}x$h", e)
            tmp.setBitmap(null)
            // When drawing into the buffer fails, nothing at all is drawn to the real canvas for
            // this frame.
            return
        }

        if (cornerBitmap != null) {
            val temp = cornerBitmap!!
            temp.eraseColor(Color.TRANSPARENT)
            val tmpCanvas = Canvas(temp)
            tmpCanvas.drawPaint(paint)
            val r = radius.toFloat()
            // The mask is opaque inside a circle filling the square and transparent outside it, so
            // DST_IN keeps content only inside the curve.
            tmpCanvas.drawCircle(r, r, r, colorPaint)
            tmpCanvas.setBitmap(null)

            val src = android.graphics.Rect(0, 0, radius, radius)
            val dst = RectF(borderWidth.toFloat(), borderWidth.toFloat(), (borderWidth + radius).toFloat(), (borderWidth + radius).toFloat())
            // Each quadrant of the circle mask goes to the matching corner, inset by the border
            // width. The top-left quadrant (0,0,r,r) covers (b,b) to (b+r,b+r).
            tmp.drawBitmap(temp, src, dst, clearPaint)

            src.set(radius, 0, radius * 2, radius)
            dst.set(
                (w - radius - borderWidth).toFloat(),
                borderWidth.toFloat(),
                (w - borderWidth).toFloat(),
                (radius + borderWidth).toFloat()
            )
            tmp.drawBitmap(temp, src, dst, clearPaint)

            src.set(0, radius, radius, radius * 2)
            dst.set(
                borderWidth.toFloat(),
                (h - radius - borderWidth).toFloat(),
                (radius + borderWidth).toFloat(),
                (h - borderWidth).toFloat()
            )
            tmp.drawBitmap(temp, src, dst, clearPaint)

            src.set(radius, radius, radius * 2, radius * 2)
            dst.set(
                (w - radius - borderWidth).toFloat(),
                (h - radius - borderWidth).toFloat(),
                (w - borderWidth).toFloat(),
                (h - borderWidth).toFloat()
            )
            tmp.drawBitmap(temp, src, dst, clearPaint)

            // The corner mask exists only for this draw and is freed right away.
            temp.recycle()
        }

        if (borderWidth > 0) {
            // The caret's horizontal anchor is the centre shifted by half a border width; width
            // 100 and border 4 give cx 52.
            var cx = w / 2
            cx += borderWidth / 2
            var cy = 0
            // cy is the bottom edge only when BOTTOM is set without TOP; every other gravity
            // anchors the caret at the top.
            if ((caretGravity and Gravity.TOP) != Gravity.TOP && (caretGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                cy = h
            }
            if (caretBitmap != null) {
                // The caret mask starts opaque, and the shape is then erased from it with the
                // CLEAR paint. Applied through DST_IN, the shape's area turns transparent in the
                // buffer while the rest of the edge keeps its content.
                caretBitmap.eraseColor(Color.WHITE)
                when (caretStyle) {
                    1 -> {
                        val size = borderWidth
                        val gravity = caretGravity
                        val caretCanvas = Canvas(caretBitmap)
                        caretCanvas.drawCircle(size.toFloat(), size.toFloat(), size.toFloat(), paint)
                        caretCanvas.setBitmap(null)
                        drawCornerBorders(tmp, caretBitmap, paint, clearPaint, cx, cy, size, gravity, w, h)
                    }
                    2 -> {
                        val size = borderWidth
                        val gravity = caretGravity
                        val caretCanvas = Canvas(caretBitmap)
                        val path = Path()
                        path.moveTo(0f, size.toFloat())
                        path.lineTo(size.toFloat(), 0f)
                        path.lineTo((size * 2).toFloat(), size.toFloat())
                        path.lineTo(size.toFloat(), (size * 2).toFloat())
                        path.lineTo(0f, size.toFloat())
                        path.close()
                        caretCanvas.drawPath(path, paint)
                        caretCanvas.setBitmap(null)
                        drawCornerBorders(tmp, caretBitmap, paint, clearPaint, cx, cy, size, gravity, w, h)
                    }
                }
                caretBitmap.recycle()
            } else {
                // Without a caret mask, the whole caret-side strip is erased, just like the other
                // edges.
                if ((caretGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                    tmp.drawRect(0f, (h - borderWidth).toFloat(), w.toFloat(), h.toFloat(), paint)
                } else {
                    tmp.drawRect(0f, 0f, w.toFloat(), borderWidth.toFloat(), paint)
                }
            }

            // Erases the three edges that do not carry the caret, leaving the transparent border
            // band on which the shadow shows.
            if ((caretGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                tmp.drawRect(0f, 0f, w.toFloat(), borderWidth.toFloat(), paint)
                tmp.drawRect(0f, borderWidth.toFloat(), borderWidth.toFloat(), (h - borderWidth).toFloat(), paint)
                tmp.drawRect(
                    (w - borderWidth).toFloat(),
                    borderWidth.toFloat(),
                    w.toFloat(),
                    (h - borderWidth).toFloat(),
                    paint
                )
            } else {
                tmp.drawRect(0f, (h - borderWidth).toFloat(), w.toFloat(), h.toFloat(), paint)
                tmp.drawRect(0f, borderWidth.toFloat(), borderWidth.toFloat(), (h - borderWidth).toFloat(), paint)
                tmp.drawRect(
                    (w - borderWidth).toFloat(),
                    borderWidth.toFloat(),
                    w.toFloat(),
                    (h - borderWidth).toFloat(),
                    paint
                )
            }
        }

        // Detaches the buffer from its canvas before the buffer is drawn to the screen.
        tmp.setBitmap(null)

        if (shadowEnabled && borderWidth > 0) {
            val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Alpha rises by a fixed step per ring, ending near 32. A 4 pixel border gives steps
            // of 8, alphas 8, 16, 24 and 32, and an offset of 2. Integer division makes the step
            // 0, and the shadow invisible, for borders wider than 32.
            val inc = 32 / borderWidth
            val offset = borderWidth * 2 / 3
            var alpha = inc
            for (i in 0 until borderWidth) {
                val color = Color.argb(alpha, 0, 0, 0)
                alpha += inc
                shadowPaint.color = color
                // Each ring shrinks one pixel per step on the left, top and right. The bottom is
                // not offset, so the shadow sits lower than the content.
                val rect = RectF(
                    (i + offset).toFloat(),
                    (i + offset).toFloat(),
                    (w - i - offset).toFloat(),
                    (h - i).toFloat()
                )
                canvas.drawRoundRect(rect, (radius + borderWidth - i - offset).toFloat(), (radius + borderWidth - i - offset).toFloat(), shadowPaint)
            }
        }

        // The masked buffer goes on top, so its transparent corners, border and caret let the
        // shadow rings and the parent show through.
        canvas.drawBitmap(bmp, 0f, 0f, null)
    }

    /**
     * Cuts the caret's half that lies on the content edge: two size-wide slices of the mask are
     * applied through overlayPaint, one on each side of cx minus half a size. The band one border
     * width deep on that edge is then erased left and right of the caret. The strip rows and
     * widths come from the caretGravity and borderWidth fields, not from the gravity and size
     * parameters; both callers pass equal values.
     */
    private fun drawCornerBorders(
        c: Canvas,
        bmp: Bitmap,
        paint: Paint,
        overlayPaint: Paint,
        cx: Int,
        cy: Int,
        size: Int,
        gravity: Int,
        w: Int,
        h: Int,
    ) {
        val half = size * 0.5f
        val cxF = cx.toFloat()
        val leftInner = cxF - half
        val rightInner = cxF + half
        val leftOuter = cxF - size * 1.5f
        val top: Float
        val bottom: Float
        if ((gravity and Gravity.TOP) == Gravity.TOP) {
            // For a top caret, the lower half of the mask is used, because the upper half would
            // fall above the view.
            val src = android.graphics.Rect(0, size, size, size * 2)
            val dst = RectF(leftInner, cy.toFloat(), rightInner, size.toFloat())
            c.drawBitmap(bmp, src, dst, overlayPaint)
            src.set(size, size, size * 2, size * 2)
            dst.set(leftOuter, cy.toFloat(), leftInner, size.toFloat())
            c.drawBitmap(bmp, src, dst, overlayPaint)
        } else if ((gravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
            // For a bottom caret, the upper half of the mask is used, placed in the last size
            // rows.
            val src = android.graphics.Rect(0, 0, size, size)
            val dst = RectF(leftInner, (h - size).toFloat(), rightInner, h.toFloat())
            c.drawBitmap(bmp, src, dst, overlayPaint)
            src.set(size, 0, size * 2, size)
            dst.set(leftOuter, (h - size).toFloat(), leftInner, h.toFloat())
            c.drawBitmap(bmp, src, dst, overlayPaint)
        }
        var fillTop = 0
        var fillBottom = 0
        if ((caretGravity and Gravity.TOP) == Gravity.TOP) {
            fillTop = cy
            fillBottom = cy + borderWidth
        } else if ((caretGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
            fillTop = cy
            fillBottom = cy - borderWidth
        }
        top = fillTop.toFloat()
        bottom = fillBottom.toFloat()
        // The left strip stops one and a half border widths before cx, and the right strip starts
        // half a border width after it, leaving room for the caret.
        c.drawRect(0f, top, cxF - borderWidth * 1.5f, bottom, paint)
        c.drawRect(cxF + borderWidth * 0.5f, top, w.toFloat(), bottom, paint)
    }

}
