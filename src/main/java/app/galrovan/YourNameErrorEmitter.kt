/*
 * Emits the localized invalid name message on emailEvents, the flow YourNameClearEmitter sends
 * null on.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

class YourNameErrorEmitter(
    private val viewModel: NameValidationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emailEvents.emit(viewModel.languageManager.getString("work_domain_upsell_your_name_invalid"))
    }
}
