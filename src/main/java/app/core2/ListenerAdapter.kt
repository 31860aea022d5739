package app.core2

/**
 * Recognizer state before any job has published: the model is not set up yet.
 */
object ListenerAdapter : Listener
