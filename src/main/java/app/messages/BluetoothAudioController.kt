/*
 * Another name for ChannelRequest. It is the same type, so it is also a Worker2.
 */
package app.messages

typealias BluetoothAudioController = ChannelRequest
