package util

/** A boolean that a callee sets for its caller to read afterwards. */
class BooleanHolder(@JvmField var value: Boolean) {
    override fun toString(): String = value.toString()
}
