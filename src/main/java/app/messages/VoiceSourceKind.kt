/*
 * Another name for VoiceSource. It is the same type as TriggerSource, with the same values.
 */
package app.messages

typealias VoiceSourceKind = VoiceSource
