package app.galrovan

class ClearErrorCoroutine(
    private val viewModel: SignUpViewModel
) {
    /**
     * Main entry point for the coroutine.
     */
    suspend fun run() {
        // Null on navigationFlow replaces a message that IndustryInvalidCoroutine emitted there.
        viewModel.navigationFlow.emit(null)
    }
}
