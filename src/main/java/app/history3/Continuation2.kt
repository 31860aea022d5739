package app.history3

import app.account3.AccountListener
import app.contacts.Contact
import app.imagecache.ResourceNode
import app.profile.ImageListener

/**
 * The image listener that a history header registers with its avatar renderer (kind 21): an avatar
 * that finishes loading for the displayed contact becomes the header's avatar.
 */
class Continuation2(
    private val source: AssistantStateSource,
    @JvmField val kind: Int,
) : ImageListener {

    override fun onImageReady(image: ResourceNode, contact: Contact) {
        val displayed = source.displayedContact ?: return
        if (!displayed.equalsContact(contact)) return
        val avatar = image as? AccountListener ?: return
        // The new avatar is held before the one it replaces is given back.
        avatar.start()
        source.avatarState.value?.release()
        source.avatarState.value = avatar
    }
}
