package app.account2

import app.contacts.ContactRepository
import org.json.JSONException
import org.json.JSONObject

/**
 * Common contract for accounts: identity, state flags, properties, JSON form and contact lookups.
 */
interface Account2 {
    companion object {
        @JvmStatic
        fun isAptt(type: String?): Boolean {
            // A null type is never APTT, and the prefix match is case-sensitive.
            return type != null && type.startsWith("APTT")
        }
    }

    val id: String?
    fun getStatusCode(): Int
    fun getName(): String?
    fun getDisplayName(): String?
    fun getDescription(): String
    fun getConnectionState(): ButtonMode2
    fun getType(): ButtonType
    fun getCreatedTime(): Long
    fun getLastUpdated(): Long
    fun getProperties(): Map<String, Map<String, String>>
    fun setStatus(value: ButtonMode2)
    fun setAttributes(properties: Map<String, Map<String, String>>)
    fun isRemovable(): Boolean
    fun isEditable(): Boolean
    fun isReadOnly(): Boolean
    fun isGroup(): Boolean
    fun isVisible(): Boolean
    fun isConnected(): Boolean
    fun isActive(): Boolean
    fun isEnabled(): Boolean
    fun isSelf(): Boolean
    fun isBlocked(): Boolean
    fun isMuted(): Boolean
    fun isDeleted(): Boolean
    /** A button handled in the background (isDeleted; see BaseContact) does not bring the app to the foreground. */
    fun canBringAppToForeground(): Boolean = !isDeleted()
    fun getPriority(): Int
    fun matches(other: Account2?): Boolean
    /** Whether [other] is the same button (see matches). */
    fun isSameAs(other: Account2?): Boolean = matches(other)
    fun clone(): Account2
    fun transferTo(to: Account2)
    @Throws(JSONException::class)
    fun toJson(): JSONObject
    fun updateContacts(accountId: String?, contactList: ContactRepository?)
    fun translateNames(translate: Function1<String, String>)
    fun getContactName(index: Int, accountId: String): String?
    /** Told of a change of the contact with the given id; a button that shows no contact state keeps none. */
    fun onContactUpdate(contactId: String?, state: app.state.ContactState) {}
    fun isItemHidden(index: Int): Boolean {
        // By default no item is hidden, so implementations only override this when they hide
        // entries.
        return false
    }
}
