package app.input

/**
 * Sends the text typed in the chat input.
 */
typealias SendMessageAction = (String) -> Unit
