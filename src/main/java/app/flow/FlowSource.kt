package app.flow

/** A state whose holders push new values through setValue (the value property's setter). */
interface FlowSource<T> : StateFlow<T>
