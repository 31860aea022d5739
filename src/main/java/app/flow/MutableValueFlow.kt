package app.flow

/** A settable state, under the name that the dispatch call panel uses. */
typealias MutableValueFlow<T> = StateFlow<T>
