/*
 * Contract for compressing a bitmap into large and thumbnail byte forms.
 */
package app.profile2

import android.graphics.Bitmap

interface BitmapEncoder {
    fun compressLarge(bitmap: Bitmap?): ByteArray?

    fun compressThumb(bitmap: Bitmap?): ByteArray?
}
