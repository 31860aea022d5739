package onboarding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.aso.LinkSentDialogData

private class ContentEmitter(
    private val viewModel: OnboardingConsoleViewModel,
    private val content: LinkSentDialogData,
) : suspend (CoroutineScope) -> Unit {

    /** The same emitter as a coroutine block that the view model's scope launches. */
    constructor(viewModel: OnboardingConsoleViewModel, content: LinkSentDialogData, continuation: Continuation<*>?) : this(viewModel, content)

    override suspend fun invoke(scope: CoroutineScope) = emit()

    suspend fun emit() {
        // Only current collectors of emailSentState receive this, because replay is zero.
        viewModel.emailSentEvents.emit(ShowLinkSentDialog(content))
    }
}
