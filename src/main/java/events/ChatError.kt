package events

/** An error event of the chat bus with its code (see app.chat.ErrorInfo), as the add-user screen names it. */
typealias ChatError = app.chat.ErrorInfo
