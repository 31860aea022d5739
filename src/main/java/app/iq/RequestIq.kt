package app.iq

import com.seldezo.client.core.NetworkFavoriteRemove

/**
 * Builds the bodies of request commands sent to the server.
 */
object RequestIq {
    /**
     * The favorite removal that UserLookupRequest's mode 2 sends for the favorite's server id:
     * list_remove on the list "favorites" (NetworkFavoriteRemove.encode), as UTF-8 JSON.
     */
    @JvmStatic
    fun buildUserCheck(id: String?): ByteArray = NetworkFavoriteRemove.encode(id ?: "")
}
