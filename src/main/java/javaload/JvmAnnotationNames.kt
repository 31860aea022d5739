package javaload

/** Kotlin reflection's JVM annotation names, as the type mapping helpers name them. */
typealias JvmAnnotationNames = kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
