package app.galrovan

class IndustryInvalidCoroutine(
    private val viewModel: SignUpViewModel
) {
    /**
     * Main entry point for the coroutine.
     */
    suspend fun run() {
        val message =
            viewModel.languageManager.getString("work_domain_upsell_industry_invalid")
        // The translated message travels on navigationFlow. ClearErrorCoroutine resets it with
        // null.
        viewModel.navigationFlow.emit(message)
    }
}
