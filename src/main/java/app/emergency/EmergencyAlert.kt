/*
 * Holds one emergency alert's contact, id, name, time, subchannel and whether it is the user's
 * own. Ordering uses only emergencyId, while equals and hashCode use all six fields. A sorted
 * collection therefore keeps one alert per id, even when other fields differ.
 */
package app.emergency

import app.contacts.Contact

class EmergencyAlert : Comparable<EmergencyAlert> {
	val contact: Contact
	@JvmField val emergencyId: String
	val displayName: String
	val timestamp: Long
	val subchannel: String?
	val isOwn: Boolean

	constructor(contact: Contact, emergencyId: String, displayName: String, timestamp: Long, subchannel: String?, isOwn: Boolean) {
		this.contact = contact
		this.emergencyId = emergencyId
		this.displayName = displayName
		this.timestamp = timestamp
		this.subchannel = subchannel
		this.isOwn = isOwn
	}

	override fun compareTo(other: EmergencyAlert): Int {
		return emergencyId.compareTo(other.emergencyId)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EmergencyAlert) return false
		if (emergencyId != other.emergencyId) return false
		if (contact != other.contact) return false
		if (displayName != other.displayName) return false
		if (timestamp != other.timestamp) return false
		if (subchannel != other.subchannel) return false
		if (isOwn != other.isOwn) return false
		return true
	}

	override fun hashCode(): Int {
		var result = emergencyId.hashCode()
		result = result * 31 + contact.hashCode()
		result = result * 31 + displayName.hashCode()
		result = result * 31 + timestamp.hashCode()
		// A null subchannel adds 0.
		result = result * 31 + (subchannel?.hashCode() ?: 0)
		result = result * 31 + (isOwn.hashCode())
		return result
	}

	override fun toString(): String {
		// Timestamp, subchannel and isOwn are left out of the text.
		return "$contact : $displayName $emergencyId"
	}
}
