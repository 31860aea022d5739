package app.analytics.action

/**
 * The result of checking an email address for a trial.
 */
enum class EmailCheckStatus {
    OK,
    INVALID_EMAIL_RFC,
    INVALID_INPUT,
    EMAIL_DOMAIN_IN_USE,
    HAS_NETWORK,
    GENERIC_ERROR
}
