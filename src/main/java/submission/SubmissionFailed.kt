package submission

/** The server refused the form, with its reason when it gave one. */
class SubmissionFailed(val reason: String?) : SubmissionResult
