package app.iap2

/**
 * Admin login status that BillingManager publishes on statusFlow: INITIAL while a check is in
 * flight or none was made, LOGGED_IN or LOGGED_OUT from the server's answer, NETWORK_ERROR when the
 * check could not be made or read.
 */
enum class BillingState {
    INITIAL,
    LOGGED_IN,
    LOGGED_OUT,
    NETWORK_ERROR
}
