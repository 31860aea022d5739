package app.flow

/** The read-only view of a state flow, as p1_2.h hands it out. */
interface j1_2<out T> : ReadOnlyState<T>
