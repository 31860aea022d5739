package app.flow

import kotlinx.coroutines.flow.buffer

/** Operators on flows for the app's Java and Kotlin helpers. */
object FlowOperators {
    /** flow with a buffer of capacity between it and its collector (-1 keeps only the latest). */
    @JvmStatic
    fun <T> buffer(flow: kotlinx.coroutines.flow.Flow<T>, capacity: Int): kotlinx.coroutines.flow.Flow<T> =
        flow.buffer(capacity)
}
