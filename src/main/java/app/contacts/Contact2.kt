package app.contacts

import org.json.JSONObject

/** Something that saves itself as JSON. */
interface Contact2 {
    fun toJson(): JSONObject
}
