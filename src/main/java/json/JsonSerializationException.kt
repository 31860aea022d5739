package json

/** A value that could not be written to or read from JSON, under the name that the overlay service uses. */
typealias JsonSerializationException = app.json.JsonSerializationException
