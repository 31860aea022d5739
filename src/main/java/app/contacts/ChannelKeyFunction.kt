/*
 * Maps a nullable key and a type code to a nullable string.
 */
package app.contacts

fun interface ChannelKeyFunction : (String?, Int) -> String?
