/*
 * Exposes a nullable count as a StateFlow for collectors.
 */
package app.plugins2

import kotlinx.coroutines.flow.StateFlow

interface CountProvider {
    val countFlow: StateFlow<Int?>
}
