package app.flow

/** A state flow that a screen collects as Compose state. */
interface a2_2<out T> : ReadOnlyState<T>
