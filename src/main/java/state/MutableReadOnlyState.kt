package state

/** A settable state holder of the app's flows, under the name that the UI manager uses. */
typealias MutableReadOnlyState<T> = app.flow.MutableStateValue<T>
