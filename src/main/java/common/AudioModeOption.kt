package common

import android.graphics.Bitmap

/** One image of the camera preview strip: the key it is cached under and its bitmap, if loaded. */
class AudioModeOption(@JvmField val key: String, @JvmField val bitmap: Bitmap?)
