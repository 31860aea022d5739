package strings

import java.util.Locale

/** Builders of keys and generated descriptions. */
object StringHelpers {
    /** The text in upper case, independent of the device's language. */
    @JvmStatic
    fun upperCase(text: String): String = text.uppercase(Locale.ROOT)

    /** The text, built in a buffer of the given capacity, as generated adapters build their names. */
    @JvmStatic
    fun prefixWithInt(capacity: Int, text: String): String =
        StringBuilder(capacity).append(text).toString()
}
