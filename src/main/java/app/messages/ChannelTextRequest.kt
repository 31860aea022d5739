/*
 * Another name for VoiceSizedEvent. A channel text send fails when the request isn't done.
 */
package app.messages

typealias ChannelTextRequest = VoiceSizedEvent
