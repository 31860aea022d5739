package app.json

import com.seldezo.client.core.NetworkFavoriteAdd

/**
 * The body of a request that adds a contact to the favorites list: list_add on the list
 * "favorites" with the contact's name and whether it is a channel (NetworkFavoriteAdd.encode).
 */
object FavoritePayload {
    @JvmStatic
    fun encode(name: String?, isChannel: Boolean): ByteArray? = NetworkFavoriteAdd.encode(name ?: "", isChannel)
}
