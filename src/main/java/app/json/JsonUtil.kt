package app.json

import com.squareup.moshi.internal.Util

/**
 * Values that the generated JSON adapters share with Moshi.
 */
object JsonUtil {
    /** The marker type that closes the parameter list of a Kotlin defaults constructor. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = checkNotNull(Util.DEFAULT_CONSTRUCTOR_MARKER)
}
