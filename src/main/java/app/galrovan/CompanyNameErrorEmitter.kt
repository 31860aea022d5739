/*
 * Looks up the invalid company name text through the view model's languageManager and emits it on
 * optionalFieldEvents, the same flow CompanyNameClearEmitter sends null on.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

internal class CompanyNameErrorEmitter(
    private val viewModel: NameValidationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.optionalFieldEvents.emit(
            viewModel.languageManager.getString("work_domain_upsell_company_name_invalid")
        )
    }
}
