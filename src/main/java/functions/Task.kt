package functions

/**
 * A piece of work that runs without argument or result.
 */
fun interface Task {
    fun run()
}
