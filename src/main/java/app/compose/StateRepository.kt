package app.compose

import kotlinx.coroutines.flow.StateFlow

/** A repository that publishes its current state. */
interface StateRepository {
    val state: StateFlow<Any?>
}
