/*
 * Emits the ReadOnlyValue event into the view model's shared events flow.
 */
package app.invite

import kotlinx.coroutines.CoroutineScope

class EmitEventJob(
    private val viewModel: InviteViewModel2
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.events.emit(ReadOnlyValue)
    }
}
