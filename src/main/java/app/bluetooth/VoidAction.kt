/*
 * Plain action type with no arguments or result.
 */
package app.bluetooth

internal fun interface VoidAction : () -> Unit
