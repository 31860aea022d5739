package app.commands

/** The channel_text_message request that posts a text message to a channel. */
typealias ChannelTextCommand = app.session.TextMessageRequest
