package contactimpl

/** A single-user contact (type 0), under the name that the recents list uses. */
typealias UserContact = app.channel.ChatUser
