package app.account3

interface AccountSettingsProvider {
	val count: Int

	fun forAccount(account: Account2?): AccountSettings
	/**
	 * Both arguments may be null.
	 */
	fun clearFor(username: String?, networkUrl: String?)
	fun forCurrent(): AccountSettings
	// A new settings object tied to no account, as an import fills before the account exists.
	fun create(): AccountSettings
}
