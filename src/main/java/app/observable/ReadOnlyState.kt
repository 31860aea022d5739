package app.observable

/**
 * A state that can be read but not set by its holder's users.
 */
interface ReadOnlyState<out T> {
    val value: T
}
