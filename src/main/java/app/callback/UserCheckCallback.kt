package app.callback

/**
 * Receives the result of a user lookup.
 */
interface UserCheckCallback
