/*
 * Places an image caption over the picture an ImageViewEx actually draws. getImageBounds takes the
 * drawable's rectangle from the view's image matrix, assuming the drawable is centered, and
 * shortens it by the caption's height. Every other method here clamps or measures against that
 * rectangle, so a view without a drawable makes each of them throw.
 */
package app.captions

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.ui.ImageViewEx
import com.seldezo.ui.camera.CaptionView

object CaptionLayout {

    fun getCaptionOffset(captionY: Float?, boundView: ImageViewEx, captionView: CaptionView): Float {

        // Without a given Y, the caption view's current screen Y is used; getLocationOnScreen
        // fills [x, y].
        val captionY = captionY?.toInt() ?: with(intArrayOf(0, 0)) {
            captionView.getLocationOnScreen(this)
            this[1]
        }
        val imageBounds = getImageBounds(boundView, captionView)
        // Distance from the image top as a fraction of the rectangle height, which is the image
        // height minus the caption height. Example: top 250, image height 920, caption 120,
        // captionY 450 gives 200 / 800 = 0.25. A zero height gives Infinity or NaN.
        return Math.abs(captionY - imageBounds.top).toFloat() / imageBounds.height().toFloat()
    }

    // Bounds of the drawn image on screen; throws if the view has no drawable.
    fun getImageBounds(image: ImageViewEx, captionText: CaptionView): Rect {
        val location = IntArray(2)
        image.getLocationOnScreen(location)
        // Only the screen Y is used; the left edge below is the offset inside the view, not a
        // screen X.
        val imageY = location[1]

        // [x offset, y offset, scaled width, scaled height] of the drawable inside the view
        val imageMargins: IntArray? = if (image.drawable == null) null else {
            val margins = IntArray(4)
            val rotation_p = 0.0f
            val matrix = FloatArray(9)
            image.imageMatrix.postRotate(rotation_p)
            image.imageMatrix.getValues(matrix)
            // Entries 0 and 4 of Android's 3x3 matrix values are the X and Y scale.
            val scaleX = matrix[0]
            val scaleY = matrix[4]
            val drawable = image.drawable
            val intWidth: Int = drawable.intrinsicWidth
            val intHeight: Int = drawable.intrinsicHeight
            val width: Int = Math.round(scaleX * intWidth)
            val height: Int = Math.round(scaleY * intHeight)
            margins[2] = width
            margins[3] = height
            // The drawable is taken as centered, so the slack splits evenly and integer division
            // drops a half pixel. Example: view 1080x1920, drawable 1000x1500 at scale 1.08 gives
            // 1080x1620 with offsets 0 and 150.
            val xOff = (image.width - width) / 2
            val yOff = (image.height - height) / 2
            margins[0] = xOff
            margins[1] = yOff
            margins
        }

        val imageLeft = imageMargins!![0]
        val imageTop = imageY + imageMargins[1]
        val imageWidth = imageMargins[2]
        val imageHeight = imageMargins[3]
        // Subtracting the caption height makes bottom the lowest top that still ends inside the
        // image. With the example above, the view at screen Y 100 and a caption height of 120 give
        // top 250 and bottom 1750.
        val bottom = imageHeight + imageTop - captionText.height
        return Rect(imageLeft, imageTop, imageLeft + imageWidth, bottom)
    }

    /**
     * Moves the caption to follow a drag to screen Y y, kept within the image.
     */
    fun moveCaption(y: Int, boundView: ImageViewEx, captionView: CaptionView) =
        setCaptionTopMargin(y, boundView, captionView)

    /**
     * The caption top for a tap at screen Y rawY: the tap's Y, kept within the image.
     */
    fun captionPosition(rawY: Float, boundView: ImageViewEx, captionView: CaptionView): Int {
        val imageBounds = getImageBounds(boundView, captionView)
        // coerceIn throws when its minimum exceeds its maximum, so the upper bound is raised to
        // top when the caption is taller than the image. Example: rawY 1800.7 becomes 1800, then
        // 1750; rawY 100 becomes 250.
        return rawY.toInt().coerceIn(imageBounds.top, maxOf(imageBounds.top, imageBounds.bottom))
    }

    fun setCaptionTopMargin(topMargin: Int, boundView: ImageViewEx, captionView: CaptionView) {
        val imageBounds = getImageBounds(boundView, captionView)

        // Unlike captionPosition, when bottom lies above top, any value at or past top resolves to
        // bottom.
        val newTop = if (topMargin < imageBounds.top) {
            imageBounds.top
        } else if (topMargin > imageBounds.bottom) {
            imageBounds.bottom
        } else {
            topMargin
        }
        val layoutParams = captionView.layoutParams
        // Margins are set only when the caption sits in a ConstraintLayout.
        val lp = when (layoutParams) {
            is ConstraintLayout.LayoutParams -> layoutParams
            else -> null
        }


        lp?.also{params->
            params.topMargin = newTop
        }
        lp?.also{params->
            params.marginStart = imageBounds.left
        }
        // Start and end both get the image's left offset, matching the equal side slack of a
        // centered drawable.
        lp?.also{params->
            params.marginEnd = imageBounds.left
        }
        // Setting the params back makes the view lay out again with the new margins.
        captionView.setLayoutParams(lp)
    }
}
