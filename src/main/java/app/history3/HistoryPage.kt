/*
 * Another name for MessagePage: one loaded page of a contact's history.
 */
package app.history3

typealias HistoryPage = MessagePage
