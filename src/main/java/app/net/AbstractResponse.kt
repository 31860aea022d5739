/*
 * Makes AbstractResponse another name for AudioMessage.
 */
package app.net

/**
 * Both names denote one type, so no conversion is needed between them.
 */
typealias AbstractResponse = AudioMessage
