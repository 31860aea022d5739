package app.metadata

/**
 * The version of the Kotlin metadata in a class file, such as 1.9.0.
 */
class JvmMetadataVersion(vararg val numbers: Int) {
    override fun equals(other: Any?): Boolean = other is JvmMetadataVersion && numbers.contentEquals(other.numbers)

    override fun hashCode(): Int = numbers.contentHashCode()

    override fun toString(): String = numbers.joinToString(".")
}
