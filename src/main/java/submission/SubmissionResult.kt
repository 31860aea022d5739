package submission

/**
 * How sending the manage-tab form ended: sent for an email address, refused by the server, or not
 * possible at all (no connection or no account).
 */
sealed class SubmissionResult
