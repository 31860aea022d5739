package serialization

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes the stored JSON of the favorites: Moshi, with Kotlin classes read through
 * their constructors.
 */
object Json {
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** The value that the JSON text holds, or null for a JSON null. */
    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T? = moshi.adapter(type).fromJson(json)

    @JvmStatic
    fun <T> toJson(value: T?, type: Class<T>): String = moshi.adapter(type).toJson(value)
}
