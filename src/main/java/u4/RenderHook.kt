package u4

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * Hooks into the drawing of a vector image (see [SvgImage]): the renderer calls them around the
 * image and around each element it draws, so that colours and effects can be changed on the way
 * (app.imagecache.ShadowEffect recolours and blurs fills).
 */
interface RenderHook {
    /** Called before the image is drawn into [area]. */
    fun beforeImage(canvas: Canvas, area: RectF?)

    /** Called with the image's own area (its view box) before its elements are drawn. */
    fun onViewBox(canvas: Canvas, area: RectF?)

    /**
     * Called before [element] of the given class name is drawn with [paint], which may be changed
     * here; [bounds] are the element's and [compositionBounds] the image's. Returns the element
     * to draw.
     */
    fun beforeElement(className: String?, element: Any, bounds: RectF?, canvas: Canvas, compositionBounds: RectF?, paint: Paint?): Any

    /** Called after [element] was drawn. */
    fun afterElement(className: String?, element: Any, canvas: Canvas, paint: Paint?)
}
