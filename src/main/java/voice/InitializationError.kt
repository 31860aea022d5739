package voice

import app.core2.CommandResult

/**
 * Manager state when the voice-command engine could not be initialised; the screen shows it as a
 * critical error.
 */
object InitializationError : CommandResult
