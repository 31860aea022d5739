/*
 * Names ErrorCode again, so ApiResultType holds the same two failure reasons.
 */
package app.availability

typealias ApiResultType = ErrorCode
