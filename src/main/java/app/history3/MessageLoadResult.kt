/*
 * Another name for MessagePage, the type that loadMessages returns.
 */
package app.history3

typealias MessageLoadResult = MessagePage
