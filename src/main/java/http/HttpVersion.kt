package http

/** The HTTP protocol version of a request or response. */
enum class HttpVersion {
    HTTP_1_0,
    HTTP_1_1,
}
