/*
 * Emits the same invalid network name string on passwordErrors as NetworkNameErrorEmitter and
 * looks it up again on each invocation.
 */
package app.galrovan

import kotlinx.coroutines.CoroutineScope

internal class NetworkNameErrorReemitter(
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordErrors.emit(
            viewModel.languageManager.getString("work_domain_upsell_network_name_invalid")
        )
    }
}
