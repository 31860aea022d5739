package app.channel

import app.account.NameComparator
import app.contacts.ChannelRole2
import app.contacts.ChannelUser
import app.contacts.ContactInfo
import org.json.JSONException
import org.json.JSONObject

open class ChannelUserImpl() : ChannelUser, Comparable<Any?> {
    @JvmField
    var name: String? = null

    constructor(name: String?) : this() {
        this.name = name
    }

    open fun getSubtitle(): String? {
        return null
    }

    final override fun isAdmin(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x02 != 0) true else false
    }

    final override fun hasPermission(role: ChannelRole2): Boolean {
        val statusCode = getStatusCode()
        var flags = role.c() or statusCode
        // Drop role bits that conflict with the ones being kept
        if (flags and 0x01 != 0) flags = flags and 0x40.inv()
        if (flags and 0x80 != 0) flags = flags and 0x42.inv()
        if (flags and 0x02 != 0) flags = flags and 0xc0.inv()
        if (flags == getStatusCode()) return false
        setStatusCode(flags)
        return true
    }

    override fun getRank(): Int {
        return 0
    }

    final override fun hasRole(role: ChannelRole2): Boolean {
        val flags: Int = role.c().inv() and getStatusCode()
        if (flags == getStatusCode()) return false
        setStatusCode(flags)
        return true
    }

    final override fun getName(): String? {
        return name
    }

    final override fun isNameMatch(name: String?): Boolean {
        return nameComparator.compare(this, name) == 0
    }

    override fun getHost(): String? {
        return androidx.compose.material.TextJoins.join(name, "\t")
    }

    override fun getTitle(): String? {
        return null
    }

    final override fun isConnected(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x01 != 0) true else false
    }

    final override fun isVerified(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x100 != 0) true else false
    }

    final override fun isMuted(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x40 != 0) true else false
    }

    final override fun isBanned(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x87 != 0) true else false
    }

    override fun getChannel(): ChannelUser? = ChannelUserImpl(name)

    final override fun setGagged(value: Boolean) {
        if (value) hasPermission(ChannelRole2.ROLE_MUTED) else hasRole(ChannelRole2.ROLE_MUTED)
    }

    final override fun setModerator(value: Boolean) {
        if (value) hasPermission(ChannelRole2.ROLE_MODER) else hasRole(ChannelRole2.ROLE_MODER)
    }

    final override fun setAdmin(value: Boolean) {
        if (value) hasPermission(ChannelRole2.ROLE_ADMIN) else hasRole(ChannelRole2.ROLE_ADMIN)
    }

    final override fun setTrusted(value: Boolean) {
        if (value) hasPermission(ChannelRole2.ROLE_TRUST) else hasRole(ChannelRole2.ROLE_TRUST)
    }

    override fun getStatusCode(): Int {
        return 0
    }

    open fun setStatusCode(s: Int) {
        throw java.lang.RuntimeException("ChannelUserImpl.setRoles() not implemented")
    }

    final override fun isModerator(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x80 != 0) true else false
    }

    final override fun isOnline(): Boolean {
        val s: Int = getStatusCode()
        return if (s and 0x83 != 0) true else false
    }

    /** Whether the user holds none of the owner, admin and moderator roles (bits 0x83), so its messages are no admin messages. */
    fun isRestricted(): Boolean = !isOnline()

    final override fun compareTo(other: Any?): Int {
        return (nameComparator.compare(this, other as ChannelUserImpl?))
    }

    override fun getTitle2(): String? = null

    override fun getProfile(): ContactInfo? = null

    override fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("", name)
            val subtitle: String? = getSubtitle()
            if (subtitle != null) json.put("", subtitle)
        } catch (ex: JSONException) {
        }
        return json
    }

    final override fun toString(): String {
        val name = name
        return if (name.isNullOrEmpty()) "<no user>" else name.toString()
    }

    override fun getDisplayName(): String? {
        return name
    }

    override fun equals(other: Any?): Boolean {
        return other != null && nameComparator.compare(this, other) == 0
    }

    // Shared comparator, created on first use
    private val nameComparator: NameComparator
        get() {
            val c: NameComparator? = comparator
            if (c != null) return c
            val created = NameComparator(14)
            comparator = created
            return created
        }

    companion object {
        @JvmField
        var comparator: NameComparator? = null

        /** The same shared comparator cache, under the name that the user lists read. */
        @JvmField
        var nameComparator: NameComparator? = null

        @JvmStatic
        fun mergeRoles(
            add: List<ChannelRole2>?,
            clear: List<ChannelRole2>?,
            u: Int
        ): Int {
            var u = u
            if (add != null) {
                for (c in add) {
                    u = u or c.c()
                }
                var x = u
                if (x and 0x01 != 0) x = x and 0x40.inv()
                if (x and 0x80 != 0) x = x and 0x42.inv()
                if (x and 0x02 != 0) x = x and 0xc0.inv()
                u = x
            }
            if (clear != null) {
                for (c in clear) {
                    u = u and c.c().inv()
                }
            }
            return u
        }
    }
}
