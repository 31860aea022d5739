package app.messages

/**
 * A stored message that is handed to the audio route controller later.
 */
interface MessageRecord : Message2
