package core

/** The value that a Java coroutine body that produces nothing finishes with. */
object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
