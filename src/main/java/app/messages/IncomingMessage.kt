/*
 * Another name for Message2. Values pass between the two names with no conversion.
 */
package app.messages

typealias IncomingMessage = Message2
