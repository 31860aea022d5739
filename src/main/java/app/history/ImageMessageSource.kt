package app.history

import app.contacts.ContactManager
import app.news.ImageOptions
import app.news.NewsServer
import app.server.MessageImageLoader
import news.NewsImageEntry
import newsstore.NewsImageStore

/**
 * The news bot's source of image items: it stores each new item, with a relative image address
 * resolved against the [server], and has [imageLoader] fetch the image while the session is
 * connected. [onAdded] hears of each stored item and [onLoaded] of each fetched image.
 */
class ImageMessageSource(
    val server: NewsServer,
    val imageLoader: MessageImageLoader,
    val contactManager: ContactManager,
    val onAdded: ((NewsImageEntry) -> Unit)?,
    val onLoaded: ((NewsImageEntry, ByteArray?) -> Unit)?,
    val options: ImageOptions
) : NewsImageStore() {

    private val images = HashMap<String, ByteArray>()

    override fun add(entry: NewsImageEntry): Boolean {
        val resolved = TextMessageSource.resolve(server, entry.imageUrl) ?: entry.imageUrl
        val stored = if (resolved == entry.imageUrl) entry else entry.copy(imageUrl = resolved)
        if (!super.add(stored)) return false
        onAdded?.invoke(stored)
        if (contactManager.isConnected()) {
            imageLoader.loadImageBytes(stored.imageUrl) { bytes ->
                if (bytes != null) {
                    synchronized(images) { images[stored.key] = bytes }
                }
                onLoaded?.invoke(stored, bytes)
            }
        }
        return true
    }

    /** The fetched image of the item stored under [key], or null while it is not loaded. */
    fun image(key: String): ByteArray? = synchronized(images) { images[key] }
}
