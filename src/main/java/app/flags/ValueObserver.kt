/*
 * Adds and removes observable values to watch, and stops observing.
 */
package app.flags

public interface ValueObserver {
    public fun addValue(value: ObservableValue<*>): Unit

    public fun removeValue(value: ObservableValue<*>): Unit

    public fun stop(): Unit
}
