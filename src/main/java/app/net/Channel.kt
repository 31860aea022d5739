package app.net

/**
 * The outcome of a subscribe request sent to the login server.
 */
enum class Channel {
    Success,
    ErrorDoesNotExist,
    ErrorNotAllowed,
    ErrorNetwork
}
