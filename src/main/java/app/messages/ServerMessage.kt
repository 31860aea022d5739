/*
 * Another name for Message2. It can be used wherever MessageEntry or IncomingMessage is expected.
 */
package app.messages

typealias ServerMessage = Message2
