package errors

/** Kotlin reflection's test for error types and descriptors, as the type mapping helpers name it. */
typealias ErrorUtils = kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
