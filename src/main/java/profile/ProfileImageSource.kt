package profile

import app.account3.AccountListener
import contacts.Contact

/**
 * Makes the avatar images of contacts at one size: from their pictures where loaded, else from
 * their initials. Each returned image carries a reference that the caller must release.
 */
interface ProfileImageSource {
    /** Drops the images that are held, keeping the listener and size. */
    fun start()

    fun getImageSize(): Int

    fun setImageSize(listener: ProfileImageListener?, size: Int)

    /** Sets the size from the dimension resource [sizeId]. */
    fun setImageSizeResource(listener: ProfileImageListener?, sizeId: Int)

    /** The avatar of [contact], drawn with border width [w] and outline width [h]. */
    fun createAvatar(contact: Contact?, round: Boolean, avatar: Boolean, w: Float, h: Float): AccountListener?

    /** Cancels pending loads and drops the images and the listener. */
    fun release()
}
