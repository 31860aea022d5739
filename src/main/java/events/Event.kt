package events

/**
 * An event that the application's handler delivers to its listeners: its type code tells what
 * happened, and arg carries a number that goes with some types (0 when there is none).
 */
open class Event @JvmOverloads constructor(private val type: Int, @JvmField val arg: Int = 0) {
    fun getType(): Int = type
    fun getArg(): Int = arg

    override fun toString(): String = javaClass.simpleName + "(" + type + ")"
}
