package app.dispatch4

/**
 * A view that shows a dispatch view model: the model it shows, which may be null, and a refresh
 * that brings the view up to date with it.
 */
interface StateHolder {
    val state: DispatchCallbacks?

    /** Shows newState instead of the current model; the default keeps the model that the view has. */
    fun setState(newState: DispatchCallbacks?) {}

    fun refresh()
}
