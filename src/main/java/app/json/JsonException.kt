package app.json

/**
 * A value could not be read from or written to JSON.
 */
open class JsonException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
