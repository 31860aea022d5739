package app.availability

/**
 * A result that reports a failure.
 */
interface ErrorState
