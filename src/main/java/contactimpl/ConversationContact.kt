package contactimpl

/** A conversation contact (channel type 4), under the name that the recents list uses. */
typealias ConversationContact = app.channel.AdhocConversation
