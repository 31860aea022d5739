/*
 * Another name for VoiceStatusEvent. It is the same type, not a wrapper or subclass.
 */
package app.messages

typealias ContactTextRequest = VoiceStatusEvent
