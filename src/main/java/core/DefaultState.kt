package core

/** The state a sign-in screen starts in before anything happened. */
object DefaultState
