package app.dispatch2

/**
 * Four independent read-only queries; none of them changes state.
 */
interface Restrictable {
    fun isHidden(): Boolean
    fun isLocked(): Boolean
    fun isPersisted(): Boolean
    fun isOverridden(): Boolean

    /** Whether trials are created in the app's own flow: the native trial flow switch that isLocked reads. */
    fun isNativeTrialFlowEnabled(): Boolean = isLocked()
}

/** Whether the work domain (GalroVan) sign-up flow is on: the remote switch that isOverridden reads. */
fun Restrictable.isEnabled(): Boolean = isOverridden()
