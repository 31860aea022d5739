package state

import kotlinx.coroutines.flow.Flow

/** Holds a flow of the app's state that the service collects while it runs. */
interface FlowHolder {
    val value: Flow<*>
}
