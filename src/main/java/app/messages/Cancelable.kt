package app.messages

/**
 * Work that may be cut short before it ends on its own; VoiceOutStream ends through close.
 */
interface Cancelable
