/*
 * ImageLimitClickListener is HistoryDelayClickListener under another name; both name one type.
 */
package app.history2

typealias ImageLimitClickListener = HistoryDelayClickListener
