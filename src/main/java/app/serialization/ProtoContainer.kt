package app.serialization

/**
 * Where a serialized declaration lives: a class or a package, with the source that it was read
 * from (a binary class or a package part).
 */
sealed class ProtoContainer(@JvmField val source: Any?)
