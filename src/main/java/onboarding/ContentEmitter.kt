package onboarding

import app.aso.LinkSentDialogData

private class ContentEmitter(
    private val viewModel: OnboardingConsoleViewModel,
    private val content: LinkSentDialogData,
) {
    suspend fun emit() {
        // Only current collectors of emailSentState receive this, because replay is zero.
        viewModel.emailSentEvents.emit(ShowLinkSentDialog(content))
    }
}
