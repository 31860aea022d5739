package app.account3

import app.chat.ChatItem
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 passes on events whose type is allowed by the holder; any other kind
// turns each event into the current list of accounts.
class FilteredEventFlow(
	collector: FlowCollector<Any?>,
	holder: AccountsFlowHolder,
	type: Int,
) : FlowCollector<Any?> {

	val kind = type
	val holder = holder
	val collector = collector

	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				// The cast throws ClassCastException if anything other than a ChatItem arrives.
				val chatItem = value as ChatItem
				if (holder.allowedTypes.contains(chatItem.type)) {
					collector.emit(value)
				}
			}

			else -> {
				// The cast still rejects other values, but the item itself is unused. The accounts
				// are read again on every event.
				val chatItem = value as ChatItem
				val accounts = holder.accounts.accounts
				collector.emit(accounts)
			}
		}
	}
}
