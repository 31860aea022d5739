package app.errors

/**
 * kotlin-reflect's error type (a type that could not be resolved), under the name that the app's
 * reflection helpers use.
 */
typealias TypeImpl = kotlin.reflect.jvm.internal.impl.types.error.ErrorType
