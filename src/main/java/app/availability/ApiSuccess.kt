package app.availability

/**
 * A request that succeeded with nothing to return.
 */
object ApiSuccess : ApiResult()
