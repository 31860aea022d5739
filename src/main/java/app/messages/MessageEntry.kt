/*
 * Another name for Message2. It is the same type as IncomingMessage and ServerMessage.
 */
package app.messages

typealias MessageEntry = Message2
