/*
 * Holds a channel user's details as they were when the user was picked; the name goes to UserRef.
 * The six constructor fields never change. The attribute list is the only mutable state, and every
 * access to it locks the list itself.
 */
package channels

import app.contacts.ContactInfo
import contacts.UserAttribute

/**
 * A snapshot of the selected channel user: the six fields copied at selection, and the
 * attributes attached to the user since.
 */
class ChannelUserInfo(
    name: String?,
    private val fullName: String?,
    private val roleFlags: Int,
    private val status: Int,
    private val profile: ContactInfo?,
    private val pictureId: String?
) : UserRef(name), ChannelUserBase {
    /**
     * Holds each attribute at most once, compared by equals.
     */
    private val attributes = ArrayList<UserAttribute>()

    fun getFullName(): String? = fullName

    fun getRoleFlags(): Int = roleFlags

    fun getStatus(): Int = status

    fun getPictureId(): String? = pictureId

    override fun getProfile(): ContactInfo? = profile

    override fun getStatusCode(): Int = roleFlags

    /**
     * A null or empty full name falls back to the name; for example, fullName "" with name "ann"
     * gives "ann".
     */
    override fun getDisplayName(): String? = if (fullName.isNullOrEmpty()) name else fullName

    /**
     * Returns a copy, so callers can iterate while another thread attaches or detaches.
     */
    fun getAttributes(): List<UserAttribute> = synchronized(attributes) { ArrayList(attributes) }

    fun attach(attribute: UserAttribute?) {
        // Null is ignored; an attribute already present is not added again.
        if (attribute == null) return
        synchronized(attributes) {
            if (!attributes.contains(attribute)) attributes.add(attribute)
        }
    }

    fun detach(attribute: UserAttribute?) {
        if (attribute == null) return
        synchronized(attributes) { attributes.remove(attribute) }
    }
}
