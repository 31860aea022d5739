package app.core2

/**
 * Error state without recognised text: the manager clears the alert and keeps the model for a
 * short while, as with ErrorTextState.
 */
class ErrorTextState2(val reason: String?) : CommandResult
