package com.seldezo.ui

/** First entry of a channel's context menu, which opens the channel's details. */
@JvmField
val ChannelMenuHeader: ChannelDetailsMenuItem = ChannelDetailsMenuItem.CHANNEL_DETAILS
