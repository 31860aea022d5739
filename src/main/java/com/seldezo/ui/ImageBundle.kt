/*
 * Immutable record of one bitmap with its capture flag, capture time and place among several
 * images.
 */
package com.seldezo.ui

import android.graphics.Bitmap

data class ImageBundle(
    val bitmap: Bitmap,
    val camera: Boolean,
    val timeTaken: Long,
    val imageIndex: Int,
    val multiImageSize: Int,
)
