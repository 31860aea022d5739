package com.seldezo.ui

/** Entry of an online channel's context menu that sends the channel an alert. */
@JvmField
val ChannelOnlineMenuItem: SendAlertMenuItem = SendAlertMenuItem.instance
