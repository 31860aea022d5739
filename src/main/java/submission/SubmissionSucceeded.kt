package submission

/** The form was sent; the confirmation goes to this email address (the console's action). */
class SubmissionSucceeded(email: String) : adminconsole.AdminConsoleAction(email), SubmissionResult
