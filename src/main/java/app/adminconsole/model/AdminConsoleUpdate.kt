package app.adminconsole.model

import submission.SubmissionFailed
import submission.SubmissionSucceeded

/**
 * A reply to the link request: the link went to the address that the reply names; a reply without
 * one (empty) is a refused request. The count of requests is not reported.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AdminConsoleUpdate(email: String, retryCount: Int): BenefitsResult =
    if (email.isEmpty()) SubmissionFailed(null) else SubmissionSucceeded(email)
