/*
 * HistoryModel and HistoryRetentionModel are one type under two names.
 */
package app.history2

typealias HistoryModel = HistoryRetentionModel
