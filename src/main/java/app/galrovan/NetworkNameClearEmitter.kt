/*
 * Emits null on the SignUpViewModel's passwordErrors flow whenever this suspend block runs.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class NetworkNameClearEmitter(
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordErrors.emit(null)
    }
}
