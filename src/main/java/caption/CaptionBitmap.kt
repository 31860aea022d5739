package caption

import android.graphics.Bitmap

/**
 * A rendered caption and where it goes on the picture: [topMargin] pixels from the top.
 */
data class CaptionBitmap(val bitmap: Bitmap, val topMargin: Int)
