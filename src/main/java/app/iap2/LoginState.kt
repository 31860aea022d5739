package app.iap2

/**
 * The admin login status under the name that the response handler uses.
 */
typealias LoginState = BillingState
