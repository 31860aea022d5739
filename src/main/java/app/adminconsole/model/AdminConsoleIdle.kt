package app.adminconsole.model

/**
 * The state when no account can ask for the link: the screens ask for the email again.
 */
object AdminConsoleIdle : BenefitsResult
