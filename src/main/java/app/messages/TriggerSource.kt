/*
 * Another name for VoiceSource. Its four values are CAR_MODE, HARDWARE, TALK_SCREEN and SDK.
 */
package app.messages

typealias TriggerSource = VoiceSource
