/*
 * ResponseParser is only another name for AudioMessage and adds no members.
 */
package app.net

typealias ResponseParser = AudioMessage
