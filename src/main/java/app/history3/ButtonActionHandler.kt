/*
 * Packs three unrelated handlers into one function object: the private constructor's kind picks
 * the branch in invoke, and each secondary constructor fixes both the kind and what first, second
 * and third hold. Kind 0 holds a delegate provider, a formatter and a selector for button clicks;
 * kind 1 holds a link builder, a scope on the main dispatcher and a link source suffix; kind 2
 * holds a type constructor. Each method casts the fields to the types its kind stores, so calling
 * it on another kind throws.
 */
package app.history3

import app.contacts.ChannelNavigator
import app.compose.Formatter2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import links.LinkBuilder
import app.messages.VoiceController
import origins.ButtonOrigin
import origins.ButtonOriginLambda
import ptt.ButtonType
import app.di.DelegateProvider

class ButtonActionHandler private constructor(
    private val kind: Int,
    val first: Any,
    val second: Any?,
    val third: Any?,
) : (Any?) -> Any? {

    constructor(
        arguments: List<*>,
        attributes: rj.core.TypeAttributes,
        typeConstructor: rj.core.TypeConstructor,
        flag: Boolean,
    ) : this(2, typeConstructor, arguments, attributes)

    constructor(
        messageManagerProvider: DelegateProvider,
        formatter: Formatter2,
        contactSelector: ChannelNavigator,
    ) : this(0, messageManagerProvider, formatter, contactSelector)

    constructor(
        linkBuilder: LinkBuilder,
        mainDispatcher: CoroutineDispatcher,
    ) : this(1, linkBuilder, CoroutineScope(mainDispatcher), "&link_source=")

    /** What this handler hands the work on to: for kind 0 the message manager's provider. */
    val delegate: Any get() = first

    /**
     * Needs a kind 1 handler, whose second is the scope. The flow is returned as soon as the
     * lambda is launched and keeps no replay, so values emitted before the caller collects are
     * lost.
     */
    fun observeOrigin(origin: ButtonOrigin): MutableSharedFlow<Any?> {
        val emitter = MutableSharedFlow<Any?>()
        val lambda = ButtonOriginLambda(this, emitter, origin, null)
        (second as CoroutineScope).launch(block = lambda)
        return emitter
    }

    /** Asks for an invite link for the given origin; the flow emits the result. */
    fun requestLink(origin: ButtonOrigin): MutableSharedFlow<Any?> = observeOrigin(origin)

    fun onButtonClick(buttonType: ButtonType) {
        val selection = (third as ChannelNavigator).selectionState
        val contact = selection.contact
        // The formatter runs only for an available contact, and it runs before the session is
        // created.
        if (contact != null && contact.isAvailable()) {
            (second as Formatter2).invoke(null)
        }
        // A null client means no session is created, and nothing reports it.
        val client: VoiceController? = (first as DelegateProvider).get() as VoiceController?
        client?.createSessionFromSource(buttonType)
    }

    override fun invoke(arg1: Any?): Any? {
        when (kind) {
            0 -> {
                val buttonType = arg1 as ButtonType
                onButtonClick(buttonType)
                return Unit
            }
            1 -> {
                val origin = arg1 as ButtonOrigin
                val result = observeOrigin(origin)
                return result
            }
            else -> {
                (first as rj.core.TypeConstructor).declarationDescriptor
                return null
            }
        }
    }
}
