package icons

import android.content.Context
import android.graphics.Bitmap
import app.ui.helpers.VectorImage
import app.ui.helpers.renderBitmap

/** Paints vector icons into bitmaps, as widgets and notifications take them. */
object IconPainter {

    /**
     * The image painted with its six part colors and an outline (see app.ui.helpers.renderBitmap),
     * size pixels on its longer side; null without a context or an image.
     */
    fun drawStatusIcon(
        color: Int,
        color2: Int,
        color3: Int,
        color4: Int,
        color5: Int,
        color6: Int,
        outlineColor: Int,
        outlineWidth: Float,
        size: Int,
        context: Context?,
        image: VectorImage?
    ): Bitmap? {
        if (context == null) return null
        return renderBitmap(color, color2, color3, color4, color5, color6, outlineColor, outlineWidth, size, context, image)
    }
}
