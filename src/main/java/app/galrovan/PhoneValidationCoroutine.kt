/*
 * Publishes the phone check on phoneErrors. A valid number emits null, and an invalid one emits
 * the localized invalid-phone-number message looked up by key.
 */
package app.galrovan

class PhoneValidationCoroutine(
    private val isValid: Boolean,
    private val viewModel: SignUpViewModel
) {
    /**
     * Main entry point for the coroutine.
     */
    suspend fun run() {
        if (isValid) {
            viewModel.phoneErrors.emit(null)
        } else {
            val message =
                viewModel.languageManager.getString("work_domain_upsell_phone_number_invalid")
            viewModel.phoneErrors.emit(message)
        }
    }
}
