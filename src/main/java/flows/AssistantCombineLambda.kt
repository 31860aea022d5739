package flows

import app.account3.AccountListener
import app.history3.AssistantStateSource

/**
 * Combines a push-to-talk bus event with the current avatar state into the header details of the
 * displayed contact. The continuation argument is unused.
 */
class AssistantCombineLambda(
    private val source: AssistantStateSource,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(event: Any?, account: Any?): Any? =
        AssistantStateSource.buildAvatarInfo(source, account as AccountListener?)
}
