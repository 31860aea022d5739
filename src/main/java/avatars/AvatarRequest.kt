package avatars

import addressbook.AddressBookEntry
import core.ProfileImage

/**
 * One queued profile image load for a contact. Later requests for the same contact are
 * attached to it instead of being queued, and are answered together with it.
 */
class AvatarRequest(
    val contact: AddressBookEntry?,
    val callback: AvatarCallback,
    val view: Any?,
    val token: Any?
) {
    private val attached = ArrayList<AvatarRequest>()

    fun attach(request: AvatarRequest) {
        synchronized(attached) { attached.add(request) }
    }

    /** Hands the loaded image, or null when there is none, to this request and every attached one. */
    fun complete(image: ProfileImage?) {
        val all = synchronized(attached) { ArrayList(attached) }
        if (image != null) callback.onProfileImageReady(token, contact, image)
        else callback.onProfileImageMissing(token, contact)
        all.forEach { it.complete(image) }
    }
}
