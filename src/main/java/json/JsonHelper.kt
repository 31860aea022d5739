package json

import app.json.JsonSerializationException
import app.json.JsonSerializer
import app.json.SharedJsonSerializer

/**
 * JSON reading and writing through the app's shared serializer.
 */
object JsonHelper {
    /** The serializer that every caller shares, with its adapters. */
    @JvmField
    val shared: JsonSerializer = SharedJsonSerializer

    /** The value as JSON; throws when it cannot be written. */
    @JvmStatic
    fun <T> serialize(value: T, type: Class<T>): String =
        shared.toJson(value, type) ?: throw JsonSerializationException("Could not write ${type.name}", null)

    /** The value that the JSON holds, or null when it does not parse. */
    @JvmStatic
    fun <T> parse(json: String, type: Class<T>): T? = shared.fromJson(json, type)
}
