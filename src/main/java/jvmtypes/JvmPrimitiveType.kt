package jvmtypes

/** Kotlin reflection's JVM primitive types, as the type mapping helpers name them. */
typealias JvmPrimitiveType = kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
