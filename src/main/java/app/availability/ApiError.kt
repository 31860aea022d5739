package app.availability

/**
 * A failed request: the [Error] result, with its code and the server's message.
 */
typealias ApiError = Error
