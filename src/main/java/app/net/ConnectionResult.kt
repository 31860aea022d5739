package app.net

/**
 * The outcome of one attempt to open a socket to an address.
 */
sealed class ConnectionResult
