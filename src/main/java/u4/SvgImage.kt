package u4

import android.graphics.drawable.Drawable

/**
 * A parsed vector image that renders into a drawable (app.ui.helpers.VectorImage); [renderHook]
 * is the render hook that the next [getDrawable] call draws with.
 */
abstract class SvgImage {
    open var renderHook: RenderHook? = null

    /** The image drawn as a drawable, or null when it cannot be drawn. */
    abstract fun getDrawable(): Drawable?
}
