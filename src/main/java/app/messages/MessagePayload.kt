/*
 * Another name for ChannelRequest. It is the same type as BluetoothAudioController and a Worker2.
 */
package app.messages

typealias MessagePayload = ChannelRequest
