package app.profile

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A drawable that a profile image view draws as one tile of a combined avatar.
 */
abstract class TileDrawable : Drawable() {
    /** Draws into the given rectangle, moved by the offsets, with rounded corners when asked. */
    abstract fun drawTile(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        roundCorners: Boolean,
        offsetX: Int,
        offsetY: Int
    )
}
