package app.config

import androidx.annotation.AnyThread

import app.flags.ObservableValue

internal interface ExportedValueStore {
    /**
     * Closes the storage connection.
     */
    @AnyThread
    fun close()

    /**
     * Returns an enumerable that lists all available exported values.
     */
    @AnyThread
    fun getValues(): Iterable<ObservableValue<*>>

    /**
     * Adds an exported [value] to the store.
     */
    @AnyThread
    fun <T> putValue(value: ObservableValue<T>)

    /**
     * Removes an exported [value] from the store.
     */
    @AnyThread
    fun removeValue(value: ObservableValue<*>)
}
