package app.availability

/**
 * Why a request failed.
 */
enum class ErrorCode {
    INVALID_DATA,
    GENERIC_ERROR
}
