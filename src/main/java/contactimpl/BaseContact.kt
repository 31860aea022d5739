package contactimpl

/** The base of the contacts that the recents list keeps (see app.channel.ChatItem). */
typealias BaseContact = app.channel.ChatItem
