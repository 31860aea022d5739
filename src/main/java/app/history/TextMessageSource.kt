package app.history

import app.contacts.ContactManager
import app.news.NewsServer
import news.NewsMediaEntry
import newsstore.NewsMediaStore

/**
 * The news bot's source of media and text items: it stores each new item, with a relative media
 * address resolved against the [server] that the session uses.
 */
class TextMessageSource(
    val server: NewsServer,
    val contactManager: ContactManager
) : NewsMediaStore() {

    override fun add(entry: NewsMediaEntry): Boolean {
        val mediaUrl = entry.item.mediaUrl
        val resolved = resolve(server, mediaUrl)
        return super.add(if (resolved == mediaUrl) entry else entry.copy(item = entry.item.copy(mediaUrl = resolved)))
    }

    companion object {
        /** An absolute address stays as it is; a relative one is put under the server's host. */
        @JvmStatic
        fun resolve(server: NewsServer, url: String?): String? {
            val host = server.host
            if (url == null || host.isNullOrEmpty() || url.contains("://")) return url
            return "https://" + host.trimEnd('/') + "/" + url.trimStart('/')
        }
    }
}
