package app.network

import kotlinx.coroutines.flow.Flow

/**
 * NetworkUsersAmountLoader returns a new flow from every call.
 */
interface CountFlowProvider {
    /**
     * The flow may emit a null value to indicate that data loading failed
     */
    fun getCountFlow(): Flow<Int?>
}
