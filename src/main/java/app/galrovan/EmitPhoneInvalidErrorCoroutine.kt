package app.galrovan

import kotlinx.coroutines.CoroutineScope

class EmitPhoneInvalidErrorCoroutine(
    private val viewModel: SignUpViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The same message that PhoneValidationCoroutine sends for an invalid number.
        viewModel.phoneErrors.emit(
            viewModel.languageManager.getString("work_domain_upsell_phone_number_invalid")
        )
    }
}
