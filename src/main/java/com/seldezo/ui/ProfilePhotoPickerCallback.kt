/*
 * Links the profile screen to the image picker. It supplies localized titles, a delete entry and a
 * fixed source type, and it receives the picked images. A picked image is center-cropped to a
 * square, then scaled with sizes 640 and 160 and compressed to JPEG with 150 KiB and 20 KiB
 * arguments. Both byte arrays are stored in ProfileImageRegistry. Clicking item 0 clears the
 * stored image instead.
 */
package com.seldezo.ui

import app.analytics.ProfileState
import android.app.Activity
import android.graphics.drawable.Drawable
import app.chat.ChatItem
import app.ui.AppServices
import app.photo.ImageUtils
import log.AppUtils

/**
 * Every bitmap made along the way is recycled only when it is a different object from the one it
 * was made from.
 */
class ProfilePhotoPickerCallback(private val activity: ProfileActivity) : ImagePageHost {
    override fun onDismiss() {}

    override fun getActivity(): Activity = activity

    override fun refresh(z: Boolean) {
        activity.updateResumeCount(z)
    }

    override fun setTitle(sequence: CharSequence) {
        activity.showToastDefault(sequence)
    }

    override fun getSubtitle(position: Int): CharSequence = AppServices.languageManager.getString("delete_picture")
    override fun getTitle(): CharSequence = AppServices.languageManager.getString("select_image")
    override fun getType() = ImageSourceType.BROWSE_AND_CAMERA
    override fun isSelectable() = true
    override fun hasMenu() = false
    override fun getIcon(position: Int): Drawable? = com.google.android.material.sidesheet.a_2.o("ic_delete")

    override fun onItemClick(position: Int) {
        if (position == 0) {
            ProfileImageRegistry.clearImage()
        }
    }

    override fun isCollapsed() = false

    /**
     * Returns false only when no image is passed. A resize failure shows a toast and still returns
     * true, which leaves the registry unchanged.
     */
    override fun addImages(vararg images: ImageBundle): Boolean {
        AppUtils.logInfo("(PROFILE) onImage() callback")
        val image = images.getOrNull(0) ?: return false
        val state = if (image.camera) {
            ProfileState.FROM_CAMERA
        } else {
            ProfileState.FROM_LIBRARY
        }
        // deleteState is set before any resizing, so it records camera or library even when a
        // later step fails.
        activity.deleteState = state
        val bitmap = ImageUtils.centerCropSquare(image.bitmap)
        if (bitmap == null) {
            activity.showToastDefault(AppServices.languageManager.getString("profile_error_picture_resize"))
            return true
        }
        try {
            val largeBitmap = ImageUtils.scaleBitmap(bitmap, 640, true)
            if (largeBitmap == null) {
                activity.showToastDefault(AppServices.languageManager.getString("profile_error_picture_resize"))
                return true
            }
            val largeBytes = ImageUtils.compressToJpegBytes(largeBitmap, 150 * 1_024)
            // Recycles only a scaled copy and never the cropped bitmap, because the small version
            // is still built from it.
            if (largeBitmap != bitmap) {
                largeBitmap.recycle()
            }

            val smallBitmap = ImageUtils.scaleBitmap(bitmap, 160, true)
            if (smallBitmap == null) {
                activity.showToastDefault(AppServices.languageManager.getString("profile_error_picture_resize"))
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

    /**
     * Yields 1 when largeImageBytes is set. It also yields 1 when a profile exists, d_2.p returns
     * false for its picture and pictureRemoved is false. Otherwise it yields 0.
     */
    override val sortOrder: Int get() {
        var contains = false
        val p = activity.contact?.getProfile()
        if (p != null) {
            val m = p.picture
            contains = !io.valnetra.d_2.p(m) && !activity.pictureRemoved
        }

        return if (!(contains || activity.largeImageBytes != null)) {
            0
        } else {
            1
        }
    }

    override fun getImageCount() = 960
    override fun isLoading() = false
    override fun onEvent(event: ChatItem) = false
}
