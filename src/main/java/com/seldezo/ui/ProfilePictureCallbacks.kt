package com.seldezo.ui

import android.app.Activity
import app.photo.ImageUtils
import app.ui.AppServices

/**
 * Host of the picture picker opened from the mesh profile screen. A picked picture is cropped to a
 * square and stored in two sizes through ProfileImageRegistry; problems are shown through
 * callback, which takes the text of a toast.
 */
class ProfilePictureCallbacks(
    private val callback: (Any?) -> Unit,
    private val helper: MeshProfileHelper
) : ImagePageHost {

    override fun getActivity(): Activity? = helper.activityRef.get()

    override fun getTitle(): CharSequence = AppServices.languageManager.getString("select_image")

    override fun setTitle(title: CharSequence) {
        callback.invoke(title)
    }

    override fun getSubtitle(position: Int): CharSequence = AppServices.languageManager.getString("delete_picture")

    override fun getType() = ImageSourceType.BROWSE_AND_CAMERA

    override fun isSelectable() = true

    /**
     * Index 0 is the delete entry.
     */
    override fun onItemClick(position: Int) {
        if (position == 0) {
            ProfileImageRegistry.clearImage()
        }
    }

    override fun getImageCount() = 960

    override fun addImages(vararg images: ImageBundle): Boolean {
        // Only the first image is used; an empty call is not handled.
        val image = images.getOrNull(0) ?: return false
        val resizeError = AppServices.languageManager.getString("profile_error_picture_resize")
        val bitmap = ImageUtils.centerCropSquare(image.bitmap)
        if (bitmap == null) {
            callback.invoke(resizeError)
            return true
        }
        try {
            // 640 px within 150 KB for the picture, 160 px within 20 KB for the thumbnail.
            val largeBitmap = ImageUtils.scaleBitmap(bitmap, 640, true)
            if (largeBitmap == null) {
                callback.invoke(resizeError)
                return true
            }
            val largeBytes = ImageUtils.compressToJpegBytes(largeBitmap, 150 * 1_024)
            if (largeBitmap != bitmap) {
                largeBitmap.recycle()
            }
            val smallBitmap = ImageUtils.scaleBitmap(bitmap, 160, true)
            if (smallBitmap == null) {
                callback.invoke(resizeError)
                return true
            }
            val smallBytes = ImageUtils.compressToJpegBytes(smallBitmap, 20 * 1_024)
            if (smallBitmap != bitmap) {
                smallBitmap.recycle()
            }
            ProfileImageRegistry.setImage(largeBytes, smallBytes)
        } finally {
            if (bitmap != image.bitmap) {
                bitmap.recycle()
            }
        }
        return true
    }
}
