/*
 * Declares the operations the app uses to check, persist, add, remove and start favorites.
 */
package app.favorites

import app.contacts.Contact
import org.json.JSONObject

interface FavoritesHandler {
    fun canFavorite(contact: Contact?): Boolean
    fun saveToJson(json: JSONObject)
    fun loadFromJson(json: JSONObject?)
    fun add(contact: Contact?)
    fun remove(contact: Contact?)
    fun isEnabled(): Boolean
    fun start()
}
