package submission

/** The form was sent; the confirmation goes to this email address. */
class SubmissionSucceeded(val email: String) : SubmissionResult()
