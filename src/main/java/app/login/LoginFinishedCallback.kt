package app.login

/**
 * Run once a sign-in has finished, whatever its outcome.
 */
typealias LoginFinishedCallback = () -> Unit
