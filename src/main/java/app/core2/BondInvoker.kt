package app.core2

/**
 * Manager state while the recognizer model is set up.
 */
object BondInvoker : CommandResult
