/*
 * Carries one ChannelData as an ApiResult subtype.
 */
package app.availability

data class ChannelsInformation(
    val channelData: ChannelData
) : ApiResult()
