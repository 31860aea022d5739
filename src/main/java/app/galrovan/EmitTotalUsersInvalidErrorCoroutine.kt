package app.galrovan

import kotlinx.coroutines.CoroutineScope

class EmitTotalUsersInvalidErrorCoroutine(
    private val viewModel: SignUpViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sent when no user count was chosen; ClearTotalUsersErrorCoroutine clears it.
        viewModel.totalUsersErrors.emit(
            viewModel.languageManager.getString("work_domain_upsell_total_users_invalid")
        )
    }
}
