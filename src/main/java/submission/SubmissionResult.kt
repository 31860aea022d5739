package submission

/**
 * How sending the manage-tab form ended: sent for an email address, refused by the server, or not
 * possible at all (no connection or no account). It is what the admin console's state reports
 * (a BenefitsResult), so the console's screens read the same values.
 */
sealed interface SubmissionResult : adminconsole.BenefitsResult
