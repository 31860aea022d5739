package app.buttons

import app.callbacks.Callback1
import app.chat.ChatItem
import app.chat.ContactsSelection
import app.chat.MessageHolder

class ButtonActionDispatcher(
    private val owner: SyroniaKeyHandler,

    private val kind: Int
) : Callback1 {
    /**
     * item must be a ChatItem for every kind. Kind 3 also needs a ContactsSelection and kinds
     * above 3 a MessageHolder. Nothing runs while sdkConnection is null.
     */
    override fun invoke(item: Any): Any {
        val arg = item as ChatItem
        when (kind) {
            0 -> { owner.sdkConnection?.updateLedStatus() }
            1 -> { owner.sdkConnection?.onStart() }
            2 -> { owner.sdkConnection?.onStop() }
            3 -> { owner.sdkConnection?.onEventGroup(arg as ContactsSelection) }
            else -> { owner.sdkConnection?.onEvent(arg as MessageHolder) }
        }
        return Unit
    }
}
