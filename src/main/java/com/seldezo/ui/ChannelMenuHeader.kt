package com.seldezo.ui

/**
 * First entry of a channel's context menu: its header, the channel's name and picture, which the
 * menu's sheet draws itself (its title and icon). It is no row of the menu (a MenuItem2), so the
 * menu's rows hold Channel details once, as the entry of the account's channel actions.
 */
object ChannelMenuHeader
