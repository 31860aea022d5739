/*
 * Suspending action with no arguments, run only for its effects.
 */
package app.bluetooth

internal fun interface DiscoveryAction : suspend () -> Unit
