/*
 * Supplies a text description of an emergency.
 */
package app.emergency

interface EmergencyDescriber {
	fun getDescription(): String
}
