/*
 * Holds one string under mask 2, and valueFor returns it only when the given level has every bit
 * of that mask set. Equality and hashing follow the map.
 */
package app.analytics

class MaskedValue(value: String) {
    val values: Map<Int, String> = mapOf(2 to value)

    fun valueFor(apiLevel: Int): Any? {
        for ((maskLevel, value) in values) {
            // Example: apiLevel 6 gives 6 and 2 = 2, so the value is returned; apiLevel 4 gives 0,
            // so the result is null.
            if ((apiLevel and maskLevel) == maskLevel) {
                return value
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskedValue) return false

        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        val s = StringBuilder("Masked value ( ")
        for ((maskLevel, value) in values) {
            s.append("$value for API $maskLevel, ")
        }

        s.append(")")
        // Drop the trailing ", " before the closing parenthesis.
        return s.toString().removeRange(s.length - 3, s.length - 1)
    }
}
