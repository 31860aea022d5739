/*
 * Emits null on the SignUpViewModel's phoneErrors flow whenever this suspend block runs.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class PasswordClearEmitter(
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.phoneErrors.emit(null)
    }
}
