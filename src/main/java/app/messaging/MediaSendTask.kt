package app.messaging

/** Completes a media send: see SendResultTask. */
typealias MediaSendTask = SendResultTask
