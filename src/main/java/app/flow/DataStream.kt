package app.flow

/**
 * A flow of the values that a source publishes over time, such as a notification source's count
 * updates.
 */
interface DataStream<out T> : Flow<T>
