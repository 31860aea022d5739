package app.profile

import app.contacts.Contact
import app.imagecache.ResourceNode

/**
 * Makes the avatar images of contacts at one size. Images that need loading first are handed to
 * the registered listener once they are ready.
 */
interface AvatarRenderer {
    /** Registers the listener and the size in pixels that the avatars are made at. */
    fun setImageSize(listener: ImageListener?, sizePx: Int)

    /** The same as setImageSize. */
    fun register(listener: ImageListener?, sizePx: Int) = setImageSize(listener, sizePx)

    fun getImageSize(): Int

    /**
     * The avatar of the contact as it can be shown now: its picture when loaded, else a generated
     * one. active marks an active contact, withStatus adds the status badge.
     */
    fun createAvatar(contact: Contact?, active: Boolean, withStatus: Boolean, scale: Float, offset: Float): app.account3.AccountListener?

    /** The same as createAvatar. */
    fun getImage(contact: Contact?, active: Boolean, withStatus: Boolean, scale: Float, offset: Float): ResourceNode? =
        createAvatar(contact, active, withStatus, scale, offset)

    /** The same as createAvatar; a caller that is no contact, such as a channel user, gets a generated one. */
    fun load(contact: Any?, active: Boolean, withStatus: Boolean, scale: Float, offset: Float): ResourceNode? =
        createAvatar(contact as? Contact, active, withStatus, scale, offset)

    /** Drops the images that are held, so that they are made again; the listener and size stay. */
    fun start()

    /** Drops the listener and the images that are held for it. */
    fun release()
}
