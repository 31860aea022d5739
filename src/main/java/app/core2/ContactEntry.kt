package app.core2

/**
 * Recognizer state while a spoken command is recorded; its finished state is run as a command.
 */
object ContactEntry : Listener
