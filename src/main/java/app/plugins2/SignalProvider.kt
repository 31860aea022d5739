/*
 * Exposes a flow of signals whose values may be null.
 */
package app.plugins2

import kotlinx.coroutines.flow.Flow

interface SignalProvider {
    val signalFlow: Flow<Any?>
}
