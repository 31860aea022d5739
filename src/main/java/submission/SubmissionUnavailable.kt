package submission

/** The form could not be sent at all. */
object SubmissionUnavailable : SubmissionResult
