/*
 * Another name for ItemTimingInfo. Its isFailed and getRetryCount decide how a location send ends.
 */
package app.messages

typealias LocationRequest = ItemTimingInfo
