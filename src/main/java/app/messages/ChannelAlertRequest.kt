/*
 * Another name for VoiceTimedEvent. ChannelAlertCallback reads its isDone, count and createdTime.
 */
package app.messages

typealias ChannelAlertRequest = VoiceTimedEvent
