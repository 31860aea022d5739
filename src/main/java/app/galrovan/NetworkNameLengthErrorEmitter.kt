/*
 * Emits the invalid length network name message on passwordErrors. It shares that flow with the
 * other network name emitters and their null reset.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

internal class NetworkNameLengthErrorEmitter(
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordErrors.emit(
            viewModel.languageManager.getString("work_domain_upsell_network_name_invalid_length")
        )
    }
}
