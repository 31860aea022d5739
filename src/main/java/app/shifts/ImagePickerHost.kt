/*
 * Adapts a StartShiftProfile to the ImagePicker interface. A picked image is cropped to a square,
 * copied and handed to the profile's Observer instances. An item click clears the profile's circle
 * bitmap and notifies the same observers with null. The picker's source type and menu availability
 * come from the imageSource bit flags, and sortOrder comes from whether a circle bitmap is set.
 * Most other callbacks return fixed values or do nothing.
 */
package app.shifts

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Implements an image picker delegate for StartShiftProfile.
 */
class ImagePickerHost(private val profile: com.seldezo.ui.shareddevicesplugin.StartShiftProfile) : com.seldezo.ui.ImagePicker {

    /**
     * The cast throws ClassCastException when the profile's context is not a SeldezoActivity,
     * unlike refresh, which returns early in that case.
     */
    override fun getActivity(): android.app.Activity = profile.context as com.seldezo.ui.SeldezoActivity

    /**
     * Returns false only for an empty call; every other path returns true, including crop, copy
     * and out-of-memory failures, which are logged first.
     */
    override fun addImages(vararg images: com.seldezo.ui.ImageBundle): Boolean {
        if (images.isEmpty()) return false
        for (image in images) {
            val bitmap = image.bitmap
            // A null crop is logged and ends the call. The finally block below recycles cut only
            // when it is a different object from bitmap, so the source bitmap is never recycled
            // here.
            val cut = app.photo.ImageUtils.centerCropSquare(bitmap)
            if (cut == null) {
                profile.logger.error("failed to create a cut bitmap")
                return true
            }
            try {
                // Observers get an immutable copy, falling back to ARGB_8888 when the crop has no
                // config, because cut is recycled in the finally block as soon as they return.
                val copy = cut.copy(cut.config ?: Bitmap.Config.ARGB_8888, false)
                if (copy == null) {
                    profile.logger.error("failed to create a copy of a cut bitmap")
                    return true
                }
                for (observer in profile.observers.filterIsInstance<com.seldezo.ui.shareddevicesplugin.StartShiftProfile.Observer>()) {
                    observer.onBitmapSelected(copy, image.camera)
                }
            } catch (oom: OutOfMemoryError) {
                profile.logger.logError("failed to create a copy of a cut bitmap", oom)
                return true
            } finally {
                if (cut != bitmap) {
                    cut.recycle()
                }
            }
            // Only the first image is handled, and any further images passed in the vararg are
            // ignored.
            break
        }
        return true
    }

    override fun getImageCount(): Int = 960
    override fun isCollapsed(): Boolean = false
    override fun isLoading(): Boolean = false
    override fun isSelectable(): Boolean = true
    override val sortOrder: Int
        get() = if (profile.circleBitmap == null) 0 else 1

    override fun getSubtitle(i: Int): CharSequence =
        app.ui.AppServices.languageManager.getString("delete_picture")

    override fun getTitle(): CharSequence = app.ui.AppServices.languageManager.getString("select_image")
    /**
     * The bits are read independently: for example, 5 sets camera and browse and gives
     * BROWSE_AND_CAMERA, 4 gives BROWSE, and 2 or 0 fall through to CAMERA.
     */
    override fun getType(): com.seldezo.ui.ImageSourceType {
        val value = profile.imageSource
        val camera = (value and 1) == 1
        val otherCamera = (value and 2) == 2
        val browse = (value and 4) == 4
        return when {
            (camera || otherCamera) && browse -> com.seldezo.ui.ImageSourceType.BROWSE_AND_CAMERA
            browse -> com.seldezo.ui.ImageSourceType.BROWSE
            else -> com.seldezo.ui.ImageSourceType.CAMERA
        }
    }

    override fun getIcon(i: Int): Drawable = com.google.android.material.sidesheet.a_2.o("ic_delete")!!

    /**
     * True only when imageSource is exactly 1, the camera bit alone, so values such as 3 or 5 give
     * false.
     */
    override fun hasMenu(): Boolean = profile.imageSource == 1

    override fun onDismiss() {
    }

    override fun onEvent(event: app.chat.ChatItem): Boolean = false

    /**
     * The index is ignored. The circle bitmap is recycled before the field is cleared and the view
     * redrawn, then observers receive null with camera set to false.
     */
    override fun onItemClick(i: Int) {
        profile.circleBitmap?.recycle()
        profile.circleBitmap = null
        profile.invalidate()
        for (observer in profile.observers.filterIsInstance<com.seldezo.ui.shareddevicesplugin.StartShiftProfile.Observer>()) {
            observer.onBitmapSelected(null, false)
        }
    }

    override fun refresh(currentFolder: Boolean) {
        // Does nothing when the context is not a SeldezoActivityBase.
        val activity = profile.context as? com.seldezo.ui.SeldezoActivityBase ?: return
        activity.updateResumeCount(currentFolder)
    }

    override fun setTitle(text: CharSequence) {
    }
}
