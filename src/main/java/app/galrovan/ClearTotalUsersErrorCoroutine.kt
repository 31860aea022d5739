/*
 * Coroutine body that clears the user count error set by EmitTotalUsersInvalidErrorCoroutine; its
 * continuation argument is ignored.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class ClearTotalUsersErrorCoroutine(
    private val viewModel: SignUpViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null clears the user count field's error.
        viewModel.totalUsersErrors.emit(null)
    }
}
