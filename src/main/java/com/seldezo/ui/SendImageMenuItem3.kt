/*
 * Acts as a camera image source that sends picked images straight to one contact instead of
 * showing a page. Most ImagePageHost members return fixed values, and setTitle posts its text as a
 * toast. addImages uses only the first bundle: it scales that image to imageSettings.sideSize and
 * builds a smaller thumbnail. It then passes both JPEGs to sender.sendImageMessage together with
 * the reply id and group.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import app.ui.AppController
import app.ui.AppServices
import chat.ChatItem
import app.contacts.ChannelUser
import contacts.Contact
import app.messages.ServiceClient
import app.net.ClientSession
import app.photo.ImageUtils

class SendImageMenuItem3(
    val owner: WidgetUpdater,
    val imageSettings: SendImageParams,
    val accountName: String,
    val accountProvider: ClientSession,
    val sender: ServiceClient,
    val contact: Contact?,
    val replyId: String?,
    val group: ChannelUser?
) : ImagePageHost {

    override fun onDismiss() {}

    override fun getActivity(): Activity? = null

    override fun refresh(p0: Boolean) {}

    /**
     * Titles are shown as a toast through the app controller, not set on any view.
     */
    override fun setTitle(text: CharSequence) {
        (owner.appStateProvider.get() as AppController).postToast(text, null)
    }

    override fun getSubtitle(position: Int): CharSequence? = null

    override fun getTitle(): CharSequence {
        val languageStrings = AppServices.languageManager
        return languageStrings.getString("menu_send_image")
    }

    override fun getType(): ImageSourceType = ImageSourceType.CAMERA

    override fun isSelectable(): Boolean = true

    override fun isLoading(): Boolean = false

    override fun getIcon(position: Int): Drawable? = null

    override fun onItemClick(position: Int) {}

    override fun isCollapsed(): Boolean = true

    override fun addImages(vararg imageBundles: ImageBundle): Boolean {
        val imageBundle = if (imageBundles.isNotEmpty()) imageBundles[0] else null
        // Returns false only when no bundle is given; every other path reports the images as
        // taken, whether they were sent or not.
        if (imageBundle == null) return false

        // Images picked for another account are ignored
        if (accountName != accountProvider.getHost()) {
            return true
        }
        // Without a contact there is no one to send to; the images are dropped the same way.
        val target = contact ?: return true

        val settings = imageSettings
        val res = settings.sideSize
        val image = imageBundle.bitmap
        val scaled = ImageUtils.scaleBitmap(image, res, false)
        val compressed = ImageUtils.compressToJpegBytes(scaled, settings.fileSize)
        // Only a new bitmap is recycled. The original must stay alive because the thumbnail is
        // scaled from it next.
        if (scaled !== image) {
            scaled?.recycle()
        }
        val thumbnail = ImageUtils.scaleBitmap(
            image,
            ImageUtils.computeDensityBucket(image.width, image.height),
            false
        )
        // The thumbnail uses a fixed 20480 as the size argument, where the full image uses
        // settings.fileSize.
        val thumbnailBytes = ImageUtils.compressToJpegBytes(thumbnail, 20480)
        if (thumbnail !== image) {
            thumbnail?.recycle()
        }
        // Records whether the image came from the camera or the library.
        val keyId = if (imageBundle.camera) "camera" else "library"

        sender.sendImageMessage(
            target,
            thumbnailBytes,
            compressed,
            keyId,
            imageBundle.timeTaken,
            0,
            1,
            "image/jpeg",
            replyId,
            group
        )
        return true
    }

    override val sortOrder: Int
        get() = 0

    override fun onEvent(p0: ChatItem): Boolean = false

    override fun hasMenu(): Boolean = false

    override fun getImageCount(): Int {
        return imageSettings.sideSize * 3 / 2
    }
}
