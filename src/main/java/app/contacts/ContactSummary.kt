/*
 * Exposes a contact with its muted state, last-seen time and JSON form.
 */
package app.contacts

import org.json.JSONObject

interface ContactSummary {

    fun getContact() : Contact?
    fun isMuted() : Boolean

    fun getLastSeen(): Long

    fun toJson(): JSONObject
}
