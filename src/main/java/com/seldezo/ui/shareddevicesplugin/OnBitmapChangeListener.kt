package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap

/**
 * Hears that the user chose a new profile picture (choseFile tells a picked file from a camera
 * shot) or cleared it (a null bitmap).
 */
fun interface OnBitmapChangeListener {
    fun onBitmapChanged(bitmap: Bitmap?, choseFile: Boolean)
}
