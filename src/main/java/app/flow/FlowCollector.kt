package app.flow

/**
 * The app's flow collector: a kotlinx collector under the app's name, so that Java collectors that
 * implement emit(value, continuation) and Kotlin flows share one type.
 */
interface FlowCollector<in T> : kotlinx.coroutines.flow.FlowCollector<T>
