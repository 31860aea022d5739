/*
 * Maps a contact to a nullable string; ContactDisplayNameMapper implements it.
 */
package app.contacts

fun interface ContactNameFunction : (Contact) -> String?
