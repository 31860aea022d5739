/*
 * Plug-in state flows. Each default getter builds a new flow holding null on every access, and
 * isBusy defaults to false.
 */
package app.plugins2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface PlugInStateProvider {
    val isBusy: Boolean
        get() = false

    val errorFlow: Flow<Any?>
        get() = MutableStateFlow(null)

    val statusFlow: Flow<Any?>
        get() = MutableStateFlow(null)
    val progressFlow: Flow<Any?>
        get() = MutableStateFlow(null)
}
