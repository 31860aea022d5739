package app.channel

/**
 * True for names that the service reserves for its own senders: they begin with "$", which user
 * names cannot. Such names are never looked up as contacts and cannot be signed in with.
 */
fun hasPlatformPrefix(name: String?): Boolean = name != null && name.startsWith("$")
