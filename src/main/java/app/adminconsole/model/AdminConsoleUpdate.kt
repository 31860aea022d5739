package app.adminconsole.model

/**
 * A username result: the address that the link goes to, and how often it was asked for.
 */
class AdminConsoleUpdate(email: String, @JvmField val retryCount: Int) : AdminConsoleAction(email)
