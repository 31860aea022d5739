/*
 * Gives ErrorCode, the reasons a request fails, the name ApiErrorCode.
 */
package app.availability

typealias ApiErrorCode = ErrorCode
