package com.seldezo.ui

import app.contacts.ChannelUser

interface UserTextFormatter {
    fun formatUsername(
        username: String,
        lightTheme: Boolean
    ): CharSequence?

    /**
     * Picks one ChannelUser from three candidates, or null when all three are null.
     */
    fun resolveSender(
        channelUser: ChannelUser?,
        incomingAuthor: ChannelUser?,
        lastSender: ChannelUser?
    ): ChannelUser?

    fun formatUser(
        user: ChannelUser,
        lightTheme: Boolean
    ): CharSequence?
}
