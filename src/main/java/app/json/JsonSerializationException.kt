package app.json

/**
 * The JSON serializer failed to convert a value; cause is the parser's or writer's error.
 */
class JsonSerializationException(message: String?, cause: Throwable?) : JsonException(message, cause)
