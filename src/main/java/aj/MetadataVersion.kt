package aj

/**
 * The version of a metadata format: major, minor and patch, and any further numbers. It prints
 * as the numbers joined by dots, e.g. "1.9.0".
 */
class MetadataVersion(vararg numbers: Int) {
    @JvmField
    val numbers: IntArray = numbers.copyOf()

    val major: Int get() = numbers.getOrElse(0) { -1 }
    val minor: Int get() = numbers.getOrElse(1) { -1 }
    val patch: Int get() = numbers.getOrElse(2) { -1 }

    /** True when this version reads data written in the other version: same major, not older minor. */
    fun isCompatibleWith(other: MetadataVersion): Boolean =
        if (major == 0) other.major == 0 && minor == other.minor else major == other.major && minor >= other.minor

    override fun equals(other: Any?): Boolean = other is MetadataVersion && numbers.contentEquals(other.numbers)
    override fun hashCode(): Int = numbers.contentHashCode()
    override fun toString(): String = if (numbers.isEmpty()) "unknown" else numbers.joinToString(".")
}
