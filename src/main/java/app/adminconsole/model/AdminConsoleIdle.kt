package app.adminconsole.model

/**
 * The state when no account can ask for the link: the request can't be sent, and the screens ask
 * for the email again.
 */
typealias AdminConsoleIdle = submission.SubmissionUnavailable
