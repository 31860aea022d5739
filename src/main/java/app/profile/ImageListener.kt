package app.profile

import app.contacts.Contact
import app.imagecache.ResourceNode

/**
 * Told when the avatar image of a contact has been loaded.
 */
interface ImageListener {
    fun onImageReady(image: ResourceNode, contact: Contact)
}
