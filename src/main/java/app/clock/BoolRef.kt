package app.clock

/** A mutable boolean that a callee sets for its caller; the Int form takes non-zero as true. */
class BoolRef(@JvmField @Volatile var value: Boolean) {
    constructor(value: Int) : this(value != 0)

    var a: Boolean
        get() = value
        set(v) { value = v }

    var flag: Boolean
        get() = value
        set(v) { value = v }

    override fun toString(): String = value.toString()
}
