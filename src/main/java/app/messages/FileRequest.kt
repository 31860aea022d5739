/*
 * Another name for VoiceStateEvent. Any member added there applies here as well.
 */
package app.messages

typealias FileRequest = VoiceStateEvent
