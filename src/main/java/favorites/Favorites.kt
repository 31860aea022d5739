package favorites

import model.Contact
import org.json.JSONObject

/**
 * The favorite channels and users of the signed-in user: which contacts can be favorites, adding
 * and removing them, and saving them to and loading them from JSON.
 */
interface Favorites {
    /** True when the favorites feature is enabled. */
    val isEnabled: Boolean

    /** True when the contact can be made a favorite. */
    fun isFavoritable(contact: Contact?): Boolean

    /** Writes the favorites into the JSON object. */
    fun writeJson(json: JSONObject)

    /** Replaces the favorites with those in the JSON object (none when it is null). */
    fun readJson(list: JSONObject?)

    fun addContact(contact: Contact?)

    fun removeContact(contact: Contact?)

    /** Starts the feature. */
    fun start()
}
