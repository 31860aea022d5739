package app.delegate

/**
 * A read-only property delegate: Kotlin's ReadOnlyProperty, under the name that the app's
 * delegates implement.
 */
typealias ValueDelegate<T, V> = kotlin.properties.ReadOnlyProperty<T, V>
