/*
 * Another name for TimedItem. It is the same type, so no conversion is needed.
 */
package app.messages

typealias TextCommand = TimedItem
