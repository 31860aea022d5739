/*
 * Emits null on the view model's optionalFieldEvents whenever this suspend block runs with a
 * coroutine scope.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class CompanyNameClearEmitter(
    private val viewModel: NameValidationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.optionalFieldEvents.emit(null)
    }
}
