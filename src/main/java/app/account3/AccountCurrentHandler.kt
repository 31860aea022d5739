package app.account3

import app.dispatch2.DispatchTask

class AccountCurrentHandler(
	accounts: AccountManager2,
	currentAccountStateAction: AccountStateAction,
) : AccountCallback {

	val accounts = accounts
	val action = currentAccountStateAction

	override fun invoke(callback: () -> Unit) {
		val current = this.accounts.getCurrent()
		val taskListener = DispatchTask(24, this, callback)
		// Only a success path is given, and the error callback is passed as null.
		this.action.invoke(current, { taskListener.invoke() }, null)
	}
}
