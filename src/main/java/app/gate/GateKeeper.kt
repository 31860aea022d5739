/*
 * Holds an immutable pair of a name and a boolean, with data-class equality.
 */
package app.gate

data class GateKeeper(val name: String, val value: Boolean)
