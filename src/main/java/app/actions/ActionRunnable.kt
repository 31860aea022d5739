package app.actions

/**
 * An event of the settings screens, told apart by its type code.
 */
interface ActionRunnable {
    val type: Int
}
