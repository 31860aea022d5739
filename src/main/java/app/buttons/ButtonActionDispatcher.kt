package app.buttons

import app.chat.ChatItem
import app.chat.ContactsSelection
import app.chat.MessageHolder

class ButtonActionDispatcher(
    private val owner: SyroniaKeyHandler,

    private val kind: Int
) : (ChatItem) -> Unit {
    /**
     * Kind 3 needs the item to be a ContactsSelection and kinds
     * above 3 a MessageHolder. Nothing runs while sdkConnection is null.
     */
    override fun invoke(item: ChatItem) {
        val arg = item
        when (kind) {
            0 -> { owner.sdkConnection?.updateLedStatus() }
            1 -> { owner.sdkConnection?.onStart() }
            2 -> { owner.sdkConnection?.onStop() }
            3 -> { owner.sdkConnection?.onEventGroup(arg as ContactsSelection) }
            else -> { owner.sdkConnection?.onEvent(arg as MessageHolder) }
        }
    }
}
