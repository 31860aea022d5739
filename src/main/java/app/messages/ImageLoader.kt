/*
 * Loads image bytes from a URL through a callback that may receive null, and uploads an image for
 * a contact.
 */
package app.messages

import app.contacts.Contact

interface ImageLoader {
    fun loadImageBytes(url: CharSequence, onComplete: (ByteArray?) -> Unit)

    fun uploadImage(
        message: MediaItem?,
        contact: Contact,
        image: app.history3.MessageItem?,
        needSmall: Boolean,
        hid: String?,
        retrying: Boolean
    )
}
