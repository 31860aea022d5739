/*
 * Emits null on NameValidationViewModel's emailEvents flow whenever this suspend block runs.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class YourNameClearEmitter(
    private val viewModel: NameValidationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emailEvents.emit(null)
    }
}
