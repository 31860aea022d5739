/*
 * Lets app.plugin code refer to app.contacts.ConversationComparator without importing it.
 */
package app.plugin

typealias ConversationComparator = app.contacts.ConversationComparator
