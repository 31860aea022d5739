package jvmtypes

/** Kotlin reflection's JVM class name, as the type mapping helpers name it. */
typealias JvmClassName = kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
