package app.dispatch2

/**
 * Four independent read-only queries; none of them changes state.
 */
interface Restrictable {
    fun isHidden(): Boolean
    fun isLocked(): Boolean
    fun isPersisted(): Boolean
    fun isOverridden(): Boolean
}
