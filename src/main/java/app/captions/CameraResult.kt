package app.captions

import android.graphics.Bitmap

/**
 * A picture that the camera or the picker took, and whether it was cropped.
 */
data class CameraResult(val bitmap: Bitmap?, val cropped: Boolean)
