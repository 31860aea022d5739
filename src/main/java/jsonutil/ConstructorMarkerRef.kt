package jsonutil

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * Values and errors that the generated JSON adapters share with Moshi.
 */
object ConstructorMarkerRef {
    /** The marker type that closes the parameter list of a Kotlin defaults constructor. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = checkNotNull(Util.DEFAULT_CONSTRUCTOR_MARKER)

    @JvmField
    val constructorMarker: Class<*> = DEFAULT_CONSTRUCTOR_MARKER

    /** A required property was present with a null value. */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    /** A required property was absent from the object. */
    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)
}
