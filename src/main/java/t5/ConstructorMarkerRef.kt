package t5

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * The errors that the generated JSON adapters throw, as Moshi's own adapters word them: a
 * property read as null where it may not be, and a required property that the JSON lacks.
 */
object ConstructorMarkerRef {
    /** A null read for [propertyName] (named [jsonName] in the JSON) at the reader's path. */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    /** A required [propertyName] (named [jsonName] in the JSON) that the object did not hold. */
    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)
}
