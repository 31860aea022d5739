package app.commands

/** The channel_alert request that sends a channel alert to a channel's members. */
typealias ChannelAlertCommand = app.session.ChannelAlertTask
