package app.accounts

import app.account3.AccountsFlowHolder
import app.chat.ChatItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * The two steps of the account list flow. Kind 0 lets through only the events whose type makes
 * the list change; any other kind turns each value that arrives into the current account list.
 */
class AccountsCollector(
    private val downstream: FlowCollector<Any?>,
    private val holder: AccountsFlowHolder,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            if (value is ChatItem && holder.allowedTypes.contains(value.type)) {
                downstream.emit(value)
            }
        } else {
            downstream.emit(holder.accounts.accounts)
        }
    }
}
