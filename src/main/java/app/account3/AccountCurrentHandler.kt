package app.account3

import app.dispatch2.DispatchTask

class AccountCurrentHandler(
	accounts: AccountManager2,
	currentAccountStateAction: AccountStateAction,
) : AccountCallback {

	val accounts = accounts
	val action = currentAccountStateAction
	/** The accounts that are saved once the current account's state has been sent. */
	val controller: AccountManager2 get() = accounts

	override fun invoke(callback: () -> Unit) {
		val current = this.accounts.getCurrent()
		val taskListener = DispatchTask(24, this, callback)
		// Only a success path is given, and the error callback is passed as null.
		this.action.invoke(current, { taskListener.invoke() }, null)
	}
}
