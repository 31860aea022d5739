package core

import android.graphics.Bitmap

/** A user's profile picture, once loaded. */
class ProfileImage(@JvmField val bitmap: Bitmap?, @JvmField val url: String?)
