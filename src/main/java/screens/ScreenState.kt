package screens

/** What a screen shows now: its content, handed to the state that its composable reads. */
open class ScreenState(val content: Any?)
