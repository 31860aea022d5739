package u4

import android.graphics.drawable.Drawable

/**
 * A parsed vector image that renders into a drawable (app.ui.helpers.VectorImage); [b] is the
 * render hook that the next [b] call draws with.
 */
abstract class k {
    open var b: a_2? = null

    /** The image drawn as a drawable, or null when it cannot be drawn. */
    abstract fun b(): Drawable?
}
