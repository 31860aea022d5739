/*
 * Makes ChannelProfile a second name for Channel; both denote one type.
 */
package app.account

typealias ChannelProfile = Channel
