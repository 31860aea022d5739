/*
 * Wraps an address with a primary flag. Ordering follows Address2.comparator on the address alone,
 * while equality and hashing take both the address and the flag, and the text form is the address
 * formatted with true.
 */
package app.login

import app.clock.CancellableTask
import app.ui.Address2

class SortableAddress(val address: Address2, val primary: Boolean): Comparable<SortableAddress> {
	val sortKeys = CancellableTask(0)

	override fun compareTo(other: SortableAddress) = Address2.comparator.compare(address, other.address)

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is SortableAddress) {
			return false
		}
		if (address != other.address) {
			return false
		}
		if (primary != other.primary) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = primary.hashCode()
		result += 31 * address.hashCode()
		return result
	}

	override fun toString() = address.format(true)
}
