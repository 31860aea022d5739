package app.core

/**
 * The sign-in callback of an MDM account: method 0 of DispatchCallback logs the configured
 * account and completes the caller's callback with true.
 */
typealias MdmCallback = DispatchCallback
