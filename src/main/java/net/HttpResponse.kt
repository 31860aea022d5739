package net

/** A parsed server response: the framed packet that a request item receives. */
typealias HttpResponse = app.net.AudioMessage
