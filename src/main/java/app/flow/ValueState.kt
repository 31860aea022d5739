package app.flow

/** A settable state that holds a plain value, such as a count. */
interface ValueState<T> : StateFlow<T>
