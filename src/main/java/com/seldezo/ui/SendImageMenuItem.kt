/*
 * Backs an image-sending page for one target contact. It reports fixed display properties and
 * checks whether the contact may receive images. It also turns picked images into full-size and
 * thumbnail JPEG bytes for the uploader. addImages checks that the current account still matches
 * the send settings both before processing and again before each upload, so a change of account
 * drops the remaining sends. onEvent decides which chat events the page accepts, and for a contact
 * selection it adds the target.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import app.account3.Account2
import app.chat.ChatItem
import app.chat.ContactsSelection
import app.clock.BoolRef
import app.contacts.ChannelUser
import contacts.Contact
import app.messages.ServiceClient
import app.photo.ImageUtils
import app.ui.AppServices

class SendImageMenuItem(
    private val activity: SeldezoActivity,
    private val requestCode: Int,
    private val sendSettings: Account2,
    private val target: Contact,
    private val type: ImageSourceType,
    private val imageLimits: SendImageParams,
    private val uploader: ServiceClient,
    private val tag: String,
    private val extra: ChannelUser?,
): ImagePageHost {
    override fun isCollapsed(): Boolean = true

    override fun isLoading(): Boolean = true

    /**
     * Integer arithmetic gives one and a half times the side size, so 640 yields 960 and 5 yields
     * 7.
     */
    override fun getImageCount(): Int = imageLimits.sideSize * 3 / 2

    override val sortOrder: Int
        get() = 0

    override fun getIcon(position: Int): Drawable? = null

    override fun getActivity(): Activity = activity

    override fun getSubtitle(orientation: Int): CharSequence? = null

    override fun getTitle(): CharSequence? = AppServices.languageManager.getString("menu_send_image")

    override fun getType(): ImageSourceType = type

    override fun hasMenu(): Boolean = false

    override fun isSelectable(): Boolean {
        // The checker fills this flag. Sending is allowed only when the check returns true and the
        // flag is set.
        val selectable = BoolRef(0)
        // The contact resolved through the account is preferred, and the raw target is used when
        // none resolves.
        return activity.imagePermissionChecker.canSendImage(sendSettings.getContacts().resolveContact(target) ?: target, selectable, app.core3.TextHolder(), true, null) &&
                selectable.value
    }

    override fun addImages(vararg images: ImageBundle): Boolean {
        val a = activity
        var current: Account2? = a.accountSupplier.get().invoke()
        // Returns true without sending when there is no account or it differs from the send
        // settings.
        if (current == null || !sendSettings.isSameAccount(current)) return true

        // A failed scale aborts with a toast only for a single image. In a batch, the null result
        // goes on to compression.
        val onlyOne = images.size == 1
        for (image in images) {
            val f = image.bitmap

            // The full image is scaled to the configured side size and compressed with the
            // configured file-size limit.
            val f2 = ImageUtils.scaleBitmap(f, imageLimits.sideSize, false)
            if ((f2 == null) && onlyOne) {
                val lang = AppServices.languageManager
                a.showToastDefault(lang.getString("profile_error_picture_resize"))
                return true
            }

            val bytes = ImageUtils.compressToJpegBytes(f2, imageLimits.fileSize)

            val f3 = image.bitmap

            // The scaled copy is recycled only when scaling made a new bitmap. The picked bitmap
            // is kept for the thumbnail.
            if (f2 != null && f2 != f3) f2.recycle()

            // The thumbnail is scaled from the picked bitmap to a size derived from its width and
            // height. It is then compressed with a limit of 20 * 1024 = 20480.
            val bitmap = ImageUtils.scaleBitmap(f3,
                ImageUtils.computeDensityBucket(f3.width, f3.height),
                false)

            if ((bitmap == null) && onlyOne) {
                val lang = AppServices.languageManager
                a.showToastDefault(lang.getString("profile_error_picture_resize"))
                return true
            }

            val thumb = ImageUtils.compressToJpegBytes(bitmap, 20 * 1024)
            if (bitmap != null && bitmap != f3) bitmap.recycle()

            // The account may have changed while the images were processed
            current = a.accountSupplier.get().invoke()
            if (current != null && sendSettings.isSameAccount(current)) {
                // The source label comes from the bundle's camera flag.
                val source = if (image.camera) "camera" else "library"
                uploader.sendImageMessage(target, thumb, bytes,
                    source, image.timeTaken, image.imageIndex,
                    image.multiImageSize, "image/jpeg", tag, extra)
            }
        }
        return true
    }

    override val spanCount: Int
        get() = requestCode

    override fun onEvent(event: ChatItem): Boolean {
        when (event.type) {
            // Types 0 and 1 and the listed types are accepted without action. Type 7 succeeds only
            // if the target is added to the selection. Every other type is declined.
            0, 1 -> return true
            7 -> {
                val ss = event as ContactsSelection
                return ss.addContact(target)
            }
            54, 41, 42, 21, 22, 23, 24 -> return true
            else -> return false
        }
    }

    override fun onDismiss() {
    }

    override fun onItemClick(itemId: Int) {
    }

    override fun refresh(changed: Boolean) {
        activity.updateResumeCount(changed)
    }

    override fun setTitle(title: CharSequence) {
        activity.showToastDefault(title)
    }
}
