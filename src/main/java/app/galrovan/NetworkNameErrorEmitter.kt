/*
 * Fetches the invalid network name text from languageManager and emits it on passwordErrors, the
 * flow NetworkNameClearEmitter sends null on.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

internal class NetworkNameErrorEmitter(
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordErrors.emit(
            viewModel.languageManager.getString("work_domain_upsell_network_name_invalid")
        )
    }
}
