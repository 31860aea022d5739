package app.news

/**
 * The server that the news bot fetches its texts and images from: the session's server.
 */
data class NewsServer(val host: String?)
