package app.account3

class CurrentAccountSupplier(
	accounts: le.e_2<*>): AccountSupplier {

	val accounts = accounts

	// Only a usable current account is supplied
	override fun invoke(): Account2? {
		// The cast throws if the held value is not an AccountManager2.
		val current = (accounts.get() as AccountManager2).getCurrent()
		return if (!current.isUsable()) {
			null
		} else {
			current
		}
	}
}
