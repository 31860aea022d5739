package app.account3

import app.bus.CodeEventSource
import app.history3.FlowTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class AccountsFlowHolder(
	val accounts: AccountManager2,
	events: CodeEventSource,
) : AccountListSupplier {
	/**
	 * Event types that trigger a refresh. Only contains() is used, so their order has no effect.
	 */
	val allowedTypes: List<Int> =
		listOf(66, 0, 1, 22, 2, 23)

	// Emits the accounts when collection starts and again after each event of an allowed type
	val accountFlow: Flow<Array<Account2>> =
		@Suppress("UNCHECKED_CAST")
		(FlowTransform(10, FlowTransform(9, events.codeFlow(), this), this) as Flow<Array<Account2>>)
			.onStart {
				// Emitting on start gives a new collector the list before any event arrives.
				val accounts = this@AccountsFlowHolder.accounts.accounts
				emit(accounts)
			}


	override fun invoke(): Flow<Array<Account2>> {
		return accountFlow
	}
}
