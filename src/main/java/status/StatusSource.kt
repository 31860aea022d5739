package status

import kotlinx.coroutines.flow.Flow

/** The source of the account's status, as a flow that the service collects from its start. */
interface StatusSource {
    val state: Flow<*>
}
