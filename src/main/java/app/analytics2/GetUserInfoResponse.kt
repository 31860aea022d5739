package app.analytics2

/**
 * What a user info request reports back: the verification experiments of the session's network,
 * whose flags the reply sets before their callback gets them.
 */
typealias GetUserInfoResponse = SessionVerificationExperiments
