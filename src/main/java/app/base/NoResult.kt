package app.base

/**
 * What a lambda that has nothing to return gives back.
 */
object NoResult {
    @JvmField
    val instance: Unit = Unit
}
