package adminconsole

/**
 * A console result that carries the email address to which the sign-in link goes.
 */
open class AdminConsoleAction(@JvmField val email: String) : BenefitsResult
