/*
 * Makes ChannelsInfo a shorter name for ChannelsInformation in this package.
 */
package app.availability

typealias ChannelsInfo = ChannelsInformation
