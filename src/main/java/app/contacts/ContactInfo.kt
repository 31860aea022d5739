package app.contacts

import org.json.JSONObject

interface ContactInfo {

    fun getId(): String?

    fun getDisplayName(): String?
    fun getSubtitle(): String?
    fun getDescription(): String?
    fun getTitle(): String?
    fun getLastActiveTime(): Long
    /**
     * Unlike the other object accessors, getParent is non-null.
     */
    fun getParent(): ContactInfo
    fun readFromJson(json: JSONObject?)
    fun toJson(): JSONObject?

    /** The address of the picture that rows show for this info: a company's logo is its subtitle. */
    fun getLink(): String? = getSubtitle()
}
