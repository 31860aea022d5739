package voice

import app.core2.CommandResult

/**
 * Manager state when audio could not be recorded for a voice command; the screen shows it as a
 * critical error.
 */
object RecordingError : CommandResult
