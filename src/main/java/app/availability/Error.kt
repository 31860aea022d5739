package app.availability

/**
 * Pairs an ErrorCode with an optional backend message, serving as both ApiResult and ErrorState.
 */
data class Error(val code: ErrorCode, val backendMessage: String? = null): ApiResult(), ErrorState
