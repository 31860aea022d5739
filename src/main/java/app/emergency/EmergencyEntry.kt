/*
 * Holds an emergency reported by a channel user in a contact, with an optional name and time.
 * Ordering uses only emergencyId, while equals and hashCode use all five fields. DisplayName and
 * timestamp can change after construction and take part in hashCode. Changing them alters the hash
 * of an entry already stored in a hash set or map.
 */
package app.emergency

import app.contacts.ChannelUser
import app.contacts.Contact

class EmergencyEntry : Comparable<EmergencyEntry> {
	val contact: Contact
	val channelUser: ChannelUser
	val emergencyId: String
	var displayName: String?
	var timestamp: Long?

	constructor(contact: Contact, channelUser: ChannelUser, emergencyId: String, displayName: String?, timestamp: Long?) {
		this.contact = contact
		this.channelUser = channelUser
		this.emergencyId = emergencyId
		this.displayName = displayName
		this.timestamp = timestamp
	}

	override fun compareTo(other: EmergencyEntry): Int {
		return emergencyId.compareTo(other.emergencyId)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EmergencyEntry) return false
		if (contact != other.contact) return false
		if (channelUser != other.channelUser) return false
		if (emergencyId != other.emergencyId) return false
		if (displayName != other.displayName) return false
		if (timestamp != other.timestamp) return false
		return true
	}

	override fun hashCode(): Int {
		var result = contact.hashCode()
		result = result * 31 + channelUser.hashCode()
		result = result * 31 + emergencyId.hashCode()
		// A null name or timestamp adds 0.
		result = result * 31 + (displayName?.hashCode() ?: 0)
		result = result * 31 + (timestamp?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "$contact : $channelUser $emergencyId"
	}
}
