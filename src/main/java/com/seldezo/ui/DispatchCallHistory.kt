/*
 * Holds a dispatch call's id with its channel name, channel user and sender display name, and
 * gives value semantics over all four fields, so instances with equal values compare equal, hash
 * alike and print them in toString.
 */
package com.seldezo.ui

class DispatchCallHistory(
    @JvmField val dispatchCallId: Long,
    @JvmField val channelName: String?,
    @JvmField val channelUser: String?,
    @JvmField val senderDisplayName: String?,
) : ViewHolderBase() {

    override fun toString(): String {
        return "DispatchCallHistory(channelName=$channelName, channelUser=$channelUser, " +
                "senderDisplayName=$senderDisplayName, dispatchCallId=$dispatchCallId)"
    }

    /**
     * equals checks the same four fields that hashCode mixes, which keeps the hashes of equal
     * instances equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DispatchCallHistory) return false
        if (channelName != other.channelName) return false
        if (channelUser != other.channelUser) return false
        if (senderDisplayName != other.senderDisplayName) return false
        if (dispatchCallId != other.dispatchCallId) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, and each step multiplies by 31 before adding the next field's
        // hash.
        var result = channelName?.hashCode() ?: 0
        result = 31 * result + (channelUser?.hashCode() ?: 0)
        result = 31 * result + (senderDisplayName?.hashCode() ?: 0)
        result = 31 * result + dispatchCallId.hashCode()
        return result
    }
}
