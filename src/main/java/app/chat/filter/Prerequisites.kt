package app.chat.filter

/** What has to be cleared before a shift ends is the DialogRequest of that end. */
typealias Prerequisites = DialogRequest
