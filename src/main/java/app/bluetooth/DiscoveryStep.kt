/*
 * Suspending step type with no arguments or result.
 */
package app.bluetooth

internal fun interface DiscoveryStep : suspend () -> Unit
