package t4

/** The JSON reader that the invite screens parse payloads with: Gson. */
typealias JsonParser = com.google.gson.Gson

/** What [JsonParser] throws for text that is no valid JSON of the asked type. */
typealias JsonException = com.google.gson.JsonParseException
