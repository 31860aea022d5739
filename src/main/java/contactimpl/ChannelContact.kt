package contactimpl

/** A channel contact (type 1), under the name that the recents list uses. */
typealias ChannelContact = app.channel.Channel
