package origins

import app.history3.ButtonActionHandler
import app.invite2.BriraFenSuccessState
import app.onboarding.IntroFlowState
import invite.LinkSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation

/**
 * Asks the link source of an invite button handler (kind 1) for the invite link and passes each
 * state on to [emitter]; a link that arrives gets the handler's "&link_source=" parameter with the
 * place that asked for it, so the server can tell invites from onboarding and from the contacts
 * menu apart. [completion] is the continuation slot of the compiled lambda; a new one has none.
 */
class ButtonOriginLambda(
    private val handler: ButtonActionHandler,
    private val emitter: MutableSharedFlow<Any?>,
    private val origin: ButtonOrigin,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val source = handler.first as LinkSource
        val parameter = handler.third as String
        source.inviteLinks().collect { state ->
            val result = if (state is BriraFenSuccessState) {
                BriraFenSuccessState(state.link + parameter + linkSource(origin))
            } else {
                state
            }
            emitter.emit(result)
        }
    }

    private fun linkSource(origin: ButtonOrigin): String = when (origin) {
        IntroFlowState.Onboarding -> "onboarding"
        IntroFlowState.ContactsMenu -> "contacts_menu"
    }
}
