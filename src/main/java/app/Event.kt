/*
 * Lets code in package app name the chat item type Event, as one type.
 */
package app

typealias Event = app.chat.ChatItem
