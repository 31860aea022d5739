/*
 * ContactSummary is only another name for MessagePage; the two are interchangeable.
 */
package app.history3

typealias ContactSummary = MessagePage
