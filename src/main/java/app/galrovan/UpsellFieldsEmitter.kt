/*
 * Fills the upsell form's text by looking up five localized strings and emitting each one on its
 * own view model flow. They go out in a fixed order: company name, your name, password, password
 * subtext, next.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

internal class UpsellFieldsEmitter(
    private val viewModel: NameValidationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val languageManager = viewModel.languageManager

        viewModel.requiredFieldEvents.emit(languageManager.getString("work_domain_upsell_company_name"))
        viewModel.nameEvents.emit(languageManager.getString("work_domain_upsell_your_name"))
        // The password label and its subtext go to shortNameEvents and longNameEvents, so
        // collectors of those flows receive password text.
        viewModel.shortNameEvents.emit(languageManager.getString("work_domain_upsell_password"))
        viewModel.longNameEvents.emit(languageManager.getString("work_domain_upsell_password_subtext"))
        viewModel.submitEvents.emit(languageManager.getString("work_domain_upsell_next"))
    }
}
