package app.ui.helpers

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.graphics.PathParser
import app.imagecache.RenderOptions
import u4.SvgImage

/**
 * Stand-in for the SVG engine that the app drew with, which this build does not hold. A vector
 * image in SVG text: its `<path>` elements are drawn in the colour of the render options
 * (or their own fill when the options give none), scaled from the view box to the drawable bounds.
 * Gradients, strokes and transforms are not drawn.
 */
abstract class VectorImage(svg: String) : SvgImage() {
    /** Colours, alpha and outline of the next [createDrawable]; it receives the image size as bounds. */
    var renderOptions: RenderOptions?
        get() = renderHook as? RenderOptions
        set(value) { renderHook = value }

    override fun getDrawable(): Drawable = createDrawable()

    private val viewBox: FloatArray
    private val paths: List<Pair<Path, Int>>

    init {
        val box = VIEW_BOX.find(svg)?.groupValues?.get(1)?.trim()?.split(Regex("[\\s,]+"))?.map { it.toFloat() }
        val width = SIZE_WIDTH.find(svg)?.groupValues?.get(1)?.toFloat()
        val height = SIZE_HEIGHT.find(svg)?.groupValues?.get(1)?.toFloat()
        viewBox = when {
            box != null && box.size == 4 -> box.toFloatArray()
            width != null && height != null -> floatArrayOf(0f, 0f, width, height)
            else -> throw IllegalArgumentException("SVG without a view box or size")
        }
        paths = PATH.findAll(svg).mapNotNull { element ->
            val data = PATH_DATA.find(element.value)?.groupValues?.get(1) ?: return@mapNotNull null
            val fill = FILL.find(element.value)?.groupValues?.get(1)?.let { parseColor(it) } ?: 0xFF000000.toInt()
            PathParser.createPathFromPathData(data) to fill
        }.toList()
    }

    /** A drawable of the image in the current render options. */
    fun createDrawable(): Drawable {
        val options = renderOptions
        options?.bounds?.set(0f, 0f, viewBox[2], viewBox[3])
        val color = options?.color ?: 0
        val alpha = options?.alpha ?: 255
        val outline = options?.outlineWidth ?: 0f
        return ImageDrawable(color, alpha, outline)
    }

    private inner class ImageDrawable(private val color: Int, private var drawAlpha: Int, private val outline: Float) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val matrix = Matrix()

        override fun draw(canvas: Canvas) {
            val b = bounds
            matrix.setTranslate(-viewBox[0], -viewBox[1])
            matrix.postScale(b.width() / viewBox[2], b.height() / viewBox[3])
            matrix.postTranslate(b.left.toFloat(), b.top.toFloat())
            paint.style = if (outline > 0.01f) Paint.Style.FILL_AND_STROKE else Paint.Style.FILL
            paint.strokeWidth = outline
            for ((path, fill) in paths) {
                val scaled = Path(path)
                scaled.transform(matrix)
                paint.color = if (color != 0) color else fill
                paint.alpha = paint.alpha * drawAlpha / 255
                canvas.drawPath(scaled, paint)
            }
        }

        override fun setAlpha(alpha: Int) {
            drawAlpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = viewBox[2].toInt()

        override fun getIntrinsicHeight(): Int = viewBox[3].toInt()
    }

    private companion object {
        val VIEW_BOX = Regex("viewBox\\s*=\\s*\"([^\"]+)\"")
        val SIZE_WIDTH = Regex("<svg[^>]*\\swidth\\s*=\\s*\"([0-9.]+)")
        val SIZE_HEIGHT = Regex("<svg[^>]*\\sheight\\s*=\\s*\"([0-9.]+)")
        val PATH = Regex("<path\\b[^>]*>")
        val PATH_DATA = Regex("\\sd\\s*=\\s*\"([^\"]+)\"")
        val FILL = Regex("\\sfill\\s*=\\s*\"(#[0-9a-fA-F]{3,8})\"")

        fun parseColor(text: String): Int {
            val hex = text.substring(1)
            return when (hex.length) {
                3 -> (0xFF000000 or hex.map { "$it$it" }.joinToString("").toLong(16)).toInt()
                6 -> (0xFF000000 or hex.toLong(16)).toInt()
                8 -> hex.toLong(16).toInt()
                else -> 0xFF000000.toInt()
            }
        }
    }
}

/** A vector image from SVG text; null or unreadable text throws. */
class StringVectorImage(contents: String?) : VectorImage(contents ?: throw IllegalArgumentException("No SVG text"))

/** A vector image from a raw SVG resource. */
class ResourceVectorImage(resources: Resources, resId: Int) :
    VectorImage(resources.openRawResource(resId).use { String(it.readBytes(), Charsets.UTF_8) })
