/*
 * Names the server's response type: it is the AudioMessage type.
 */
package app.net

typealias ServerResponse = AudioMessage
